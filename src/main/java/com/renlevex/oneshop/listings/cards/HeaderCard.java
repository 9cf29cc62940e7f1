/*
 * Card holding a single header text, filled from the JSON "text" key because there is no setter or
 * constructor for it. Its holder is a HeaderHolder built from card_header.
 */
package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.HeaderHolder;

public class HeaderCard extends ListingCard {
    @SerializedName("text")
    String text;

    public String getText() {
        return text;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_header, parent, false);
        return new HeaderHolder(view);
    }
}
