/*
 * Card that pairs display text with a NavAction, both fixed at construction. Its holder is a
 * TextActionHolder built from card_text. ReferFriendsCard extends it with a different layout.
 */
package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.TextActionHolder;
import com.renlevex.oneshop.models.NavAction;

public class TextActionCard extends ListingCard {
    private NavAction action;
    private String text;

    public TextActionCard(String text, NavAction action) {
        this.text = text;
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public NavAction getAction() {
        return action;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_text, parent, false);
        return new TextActionHolder(view);
    }
}
