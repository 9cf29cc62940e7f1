/*
 * Holder whose bind ignores its card, so rows of this type show only the layout inflated for them.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;

import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;

public class EmptyCardHolder extends ListingHolder {

    public EmptyCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ListingCard data) {

    }
}
