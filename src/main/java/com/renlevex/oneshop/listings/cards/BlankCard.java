/*
 * Spacer card that carries a height and an optional background color under fixed Gson names. Its
 * holder is a BlankCardHolder built from card_blank.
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
import com.renlevex.oneshop.listings.holders.BlankCardHolder;

public class BlankCard extends ListingCard {
    @SerializedName("height")
    int height;

    @SerializedName("backgroundColor")
    String backgroundColor = null;

    public BlankCard(int height) {
        this.height = height;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_blank, parent, false);
        return new BlankCardHolder(view);
    }

    public int getHeight() {
        return height;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
