/*
 * Card with an image, a title and a subtitle, read from JSON through Gson field names. It has no
 * constructor arguments or setters, so only deserialization fills these fields. Its holder is a
 * FullScreen1Holder built from card_full_screen_1.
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
import com.renlevex.oneshop.listings.holders.FullScreen1Holder;

public class FullScreen1Card extends ListingCard {
    @SerializedName("image")
    private String image;

    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    private String subTitle;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_full_screen_1, parent, false);
        return new FullScreen1Holder(view);
    }
}
