package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.SuggestionHolder;

/**
 * Search-suggestion card that pairs a suggestion kind with its text. Its holder is a
 * SuggestionHolder built from card_suggestion.
 */
public class SuggestionCard extends ListingCard {
    public enum Type {RECENT, TRENDING, AUTO_COMPLETE}

    @SerializedName("text")
    String text;

    /**
     * Has no SerializedName, so Gson uses the field name "type" for it.
     */
    Type type;

    public SuggestionCard(Type type, String text) {
        this.type = type;
        this.text = text;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_suggestion, parent, false);
        return new SuggestionHolder(view);
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
