/*
 * Sizes and colors a blank spacer row in a listing: bind casts the card to BlankCard, takes the
 * row height from it and paints its background, using a fixed fallback color string when the card
 * gives none.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;

import com.renlevex.oneshop.extras.ColorUtils;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.BlankCard;

public class BlankCardHolder extends ListingHolder {

    BlankCard card;

    public BlankCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ListingCard data) {
        card = (BlankCard) data;
        // The height is written into the view's existing layout params, so it takes effect on the
        // next layout pass.
        itemView.getLayoutParams().height = card.getHeight();
        itemView.invalidate();
        if(card.getBackgroundColor()!=null)
            itemView.setBackgroundColor(ColorUtils.parseColor(card.getBackgroundColor()));
        else
            itemView.setBackgroundColor(ColorUtils.parseColor("#00ffffff"));
    }
}
