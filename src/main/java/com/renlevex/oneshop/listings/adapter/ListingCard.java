/*
 * Base for list items. The view type comes from CardRegistry by runtime class, and toString
 * serializes the card's fields with Gson.
 */
package com.renlevex.oneshop.listings.adapter;

import com.google.gson.Gson;

abstract public class ListingCard {
    public ListingCard() {
    }

    public int getViewType() {
        CardRegistry.TypeInfo type = CardRegistry.getTypeInfo(this.getClass());
        return type.index;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
