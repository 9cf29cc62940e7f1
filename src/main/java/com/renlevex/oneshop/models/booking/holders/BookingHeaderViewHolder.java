/*
 * Holds the header row of a booking list. The constructor binds the title view through
 * ButterKnife, and bind copies a HeaderSection's title into it.
 */
package com.renlevex.oneshop.models.booking.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.models.booking.HeaderSection;

public class BookingHeaderViewHolder extends RecyclerView.ViewHolder {

    Context context;

    @BindView(R.id.tv_header)
    TextView tvHeader;

    public BookingHeaderViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bind(HeaderSection headerSection) {
        // A null title leaves the view showing no text, since TextView accepts null in setText.
        String title = headerSection.title;
        tvHeader.setText(title);
    }
}
