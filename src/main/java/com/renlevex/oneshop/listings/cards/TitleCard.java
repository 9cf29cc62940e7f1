/*
 * Styled title card whose text, size, color and fade flag can come from JSON. The field
 * initializers supply the defaults: size 18, color "#000000" and no fade. Gson builds cards
 * through the no-arg constructor, so these defaults remain for any key that is missing. Its holder
 * is a TitleCardHolder built from card_title_text.
 */
package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.extras.ColorUtils;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.TitleCardHolder;

public class TitleCard extends ListingCard {
    @SerializedName("text")
    private String text;

    @SerializedName("textSize")
    private float textSize = 18f;

    @SerializedName("textColor")
    private String textColor = "#000000";

    @SerializedName("shouldFade")
    private Boolean shouldFade = false;

    public Boolean getShouldFade() {
        return shouldFade;
    }

    public void setShouldFade(Boolean shouldFade) {
        this.shouldFade = shouldFade;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColorValue() {
        // The stored color string is parsed again on every call rather than cached.
        return ColorUtils.parseColor(textColor);
    }

    public TitleCard() {
    }

    public TitleCard(String text) {
        this.text = text;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_title_text, parent, false);
        return new TitleCardHolder(view);
    }
}
