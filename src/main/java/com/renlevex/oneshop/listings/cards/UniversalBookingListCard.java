/*
 * Card that holds a list of booking sections, shown through a UniversalBookingListHolder built
 * from item_recycler_view. The list is null until setItems is called.
 */
package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.UniversalBookingListHolder;
import com.renlevex.oneshop.models.booking.BookingSection;

import java.util.List;

public class UniversalBookingListCard extends ListingCard {
    private List<BookingSection> items;

    public List<BookingSection> getItems() {
        return items;
    }

    public void setItems(List<BookingSection> list) {
        // Stores the caller's list by reference, so later changes to that list show through
        // getItems.
        this.items = list;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view, parent, false);
        return new UniversalBookingListHolder(view);
    }
}
