/*
 * Card that holds a country's ISO3 code and name, plus an optional AlertDialog that can be
 * cancelled through the card. Its holder is a CountryHolder built from card_country.
 */
package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.CountryHolder;

public class CountryCard extends ListingCard {
    @SerializedName("iso3")
    String isoCode;

    @SerializedName("name")
    String name;

    /**
     * Transient, so Gson skips it and toString never tries to serialize the dialog.
     */
    private transient AlertDialog dialog = null;

    public String getIsoCode() {
        return isoCode;
    }

    public String getName() {
        return name;
    }

    public CountryCard(String isoCode, String name) {
        this.isoCode = isoCode;
        this.name = name;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_country, parent, false);
        return new CountryHolder(view);
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismissDialog() {
        // Does nothing when no dialog has been set or when it is not showing, so it can be called
        // at any time.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
