/*
 * Shows an info section of a booking: a title, a subtitle and a nested RecyclerView of item rows
 * drawn by OtherInfoAdapter. The list and adapter are made once per holder. Each bind refills that
 * same list and tells the adapter to redraw.
 */
package com.renlevex.oneshop.models.booking.holders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.adapters.receipt.OtherInfoAdapter;
import com.renlevex.oneshop.models.booking.BookingItem;
import com.renlevex.oneshop.models.booking.InfoSection;

import java.util.ArrayList;
import java.util.List;

public class BookingInfoViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_sub_title)
    public TextView tvSubtitle;

    public OtherInfoAdapter adapter;

    public List<BookingItem> items;

    private InfoSection section;

    public BookingInfoViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);

        // Must follow ButterKnife.bind, since setUpList and the next line use rv, which is null
        // until binding.
        setUpList();
        // Turns off nested scrolling for the inner list so the enclosing scroll container handles
        // the gestures.
        rv.setNestedScrollingEnabled(false);
    }

    private void setUpList() {
        // This list object is given to the adapter once. bind changes its contents but never
        // replaces it.
        items = new ArrayList<>();
        adapter = new OtherInfoAdapter(context, items);
        rv.setLayoutManager(new LinearLayoutManager(context));

        rv.setAdapter(adapter);
    }

    public void bind(InfoSection infoSection) {
        this.section = infoSection;
        String title = infoSection.title;
        String subtitle = infoSection.subtitle;

        tvTitle.setText(title);
        tvSubtitle.setText(subtitle);

        // The section's items replace the current list. infoSection.items must not be null.
        items.clear();
        items.addAll(infoSection.items);
        adapter.notifyDataSetChanged();
    }


}
