/*
 * Shows a card's booking sections in a nested vertical RecyclerView. The constructor injects rv,
 * then builds one list and one BookingSectionAdapter over it; bind copies the card's items into
 * that same list and tells the adapter to redraw.
 */
package com.renlevex.oneshop.listings.holders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.adapters.receipt.BookingSectionAdapter;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.UniversalBookingListCard;
import com.renlevex.oneshop.models.booking.BookingSection;

import java.util.ArrayList;
import java.util.List;

public class UniversalBookingListHolder extends ListingHolder {

    public List<BookingSection> bookings;

    @BindView(R.id.rv)
    public RecyclerView rv;
    public BookingSectionAdapter adapter;
    UniversalBookingListCard card;

    public UniversalBookingListHolder(View itemView) {
        super(itemView);
        // Binding has to come before setupList, which uses rv.
        ButterKnife.bind(this, itemView);
        setupList();
        // With nested scrolling off, the inner list does not take part in the parent's nested
        // scrolling.
        rv.setNestedScrollingEnabled(false);
    }

    private void setupList() {
        bookings = new ArrayList<>();
        adapter = new BookingSectionAdapter(bookings, context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    @Override
    public void bind(ListingCard data) {
        card = (UniversalBookingListCard) data;
        setBookings(card.getItems());
    }

    /**
     * The list is emptied and refilled in place because the adapter holds this exact instance;
     * assigning a new list would leave the adapter showing the old data. A null argument throws at
     * addAll.
     */
    public void setBookings(List<BookingSection> bookings) {
        this.bookings.clear();
        this.bookings.addAll(bookings);
        adapter.notifyDataSetChanged();
    }
}
