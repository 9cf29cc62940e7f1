/*
 * Card with no data that shows the card_native_ad layout. Its holder is a NativeAdHolder, created
 * by the reflective factory below.
 */
package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.NativeAdHolder;

public class NativeAdCard extends ListingCard {
    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_native_ad, parent, false);
        return new NativeAdHolder(view);
    }
}
