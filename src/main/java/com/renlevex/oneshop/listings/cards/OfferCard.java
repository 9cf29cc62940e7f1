/*
 * Card that wraps a TabModel as an offer, set once through the constructor and read back by its
 * holder. The holder is an OfferHolder built from card_offer.
 */
package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.OfferHolder;
import com.renlevex.oneshop.models.TabModel;

public class OfferCard extends ListingCard {

    TabModel offer;

    public OfferCard(TabModel offer) {
        this.offer = offer;
    }

    public TabModel getOffer() {
        return offer;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_offer, parent, false);
        return new OfferHolder(view);
    }
}
