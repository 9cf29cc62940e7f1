/*
 * Row holder for a booking section that shows a title and a nested list of BookingItem rows. The
 * nested RecyclerView and its OtherInfoAdapter are created once per holder and share one list.
 * bindDetails refills that list on every bind instead of creating a new adapter.
 */
package com.renlevex.oneshop.adapters.receipt;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.models.booking.BookingItem;
import com.renlevex.oneshop.models.booking.OtherInfoSection;

import java.util.ArrayList;
import java.util.List;

public class BookingDetailsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title) AppCompatTextView tvTitle;
    @BindView(R.id.tv_sub_title) AppCompatTextView tvSubTitle;
    @BindView(R.id.rv) RecyclerView rv;

    OtherInfoAdapter adapter;
    Context context;
    /**
     * The same list instance is passed to OtherInfoAdapter, which keeps the reference. Changes
     * made here are what the adapter displays.
     */
    List<BookingItem> items;

    public BookingDetailsViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        // Binding must happen before setupRecycler, because that method uses rv, which is null
        // until ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        setupRecycler();
        // Turning off nested scrolling makes the inner list scroll with the outer list instead of
        // on its own.
        rv.setNestedScrollingEnabled(false);
    }

    private void setupRecycler() {
        items = new ArrayList<>();
        adapter = new OtherInfoAdapter(context, items);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public void bindDetails(OtherInfoSection section) {

        String title = section.title;
        tvTitle.setText(title);

        // Clearing and then adding all items replaces the rows. Without the clear, rows from a
        // recycled holder's previous section would remain.
        items.clear();
        items.addAll(section.items);

       // The shared list was changed in place, so the adapter has to be told to redraw all rows.
       adapter.notifyDataSetChanged();
    }
}
