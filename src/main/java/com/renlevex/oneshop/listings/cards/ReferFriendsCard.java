/*
 * TextActionCard with fixed text and a "refer" navigation action. It declares its own factory so
 * that it inflates card_refer_friends while reusing TextActionHolder. As a separate class, it also
 * gets its own view-type index.
 */
package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.extras.AppUtils;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.TextActionHolder;
import com.renlevex.oneshop.models.NavAction;

public class ReferFriendsCard extends TextActionCard {

    public ReferFriendsCard() {
        super(AppUtils.decodeHtmlEntities("Like the experience?"), new NavAction("refer"));
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_refer_friends, parent, false);
        return new TextActionHolder(view);
    }
}
