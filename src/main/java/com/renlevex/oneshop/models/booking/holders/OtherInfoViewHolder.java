/*
 * Holds one item row in a booking's nested list. It binds its two text views in the constructor
 * and fills them from a BookingItem in bind.
 */
package com.renlevex.oneshop.models.booking.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.models.booking.BookingItem;

public class OtherInfoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.tv_sub_title)
    public AppCompatTextView tvSubTitle;

    public OtherInfoViewHolder(Context context, View itemView) {

        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void bind(BookingItem item) {
        // The item must not be null; its title and subtitle go straight to the views.
        tvTitle.setText(item.title);
        tvSubTitle.setText(item.subtitle);
    }
}
