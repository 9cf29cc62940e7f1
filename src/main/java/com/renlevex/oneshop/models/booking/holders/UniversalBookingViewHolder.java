/*
 * A listing card holder that shows a booking's sections in rv. bind takes the section list from a
 * UniversalBookingListCard and copies it into items before notifying the adapter.
 */
package com.renlevex.oneshop.models.booking.holders;

import android.support.v7.widget.RecyclerView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;

import com.renlevex.oneshop.adapters.receipt.BookingSectionAdapter;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.UniversalBookingListCard;
import com.renlevex.oneshop.models.booking.BookingSection;

import java.util.List;

public class UniversalBookingViewHolder extends ListingHolder {

    @BindView(R.id.rv)
    public RecyclerView rv;

    public List<BookingSection> items;

    public BookingSectionAdapter adapter;

    @Override
    public void bind(ListingCard listingCard) {
        // A card of any other type throws ClassCastException here.
        replaceItems(((UniversalBookingListCard) listingCard).getItems());
    }

    public void replaceItems(List<BookingSection> items) {
        // items and adapter are not assigned in this class, so both must be set before this runs.
        this.items.clear();
        this.items.addAll(items);

        adapter.notifyDataSetChanged();
    }

    protected UniversalBookingViewHolder() {
        super(null);
    }
}
