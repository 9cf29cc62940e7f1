/*
 * Shows a title row whose text, color and size come from a TitleCard, and can fade it: when the
 * card asks to fade, the holder subscribes to EventBus and sets its alpha from each FloatEvent on
 * the main thread.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.TextView;

import com.renlevex.oneshop.events.FloatEvent;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.TitleCard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleCardHolder extends ListingHolder {

    private TitleCard titleCard;
    TextView textView;


    public TitleCardHolder(View itemView) {
        super(itemView);
        // The whole item view must be a TextView, or this cast fails.
        textView = (TextView) itemView;
    }

    @Override
    public void bind(ListingCard data) {
        titleCard = (TitleCard) data;
        textView.setText(titleCard.getText());
        textView.setTextColor(titleCard.getTextColorValue());

        textView.setTextSize(titleCard.getTextSize());
        // A recycled holder may still be registered from an earlier card; unregistering first
        // stops fading for a card that doesn't fade and avoids registering twice, which EventBus
        // rejects.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // getShouldFade is a Boolean, so null counts as no fade.
        if (titleCard.getShouldFade() != null && titleCard.getShouldFade())
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(FloatEvent event) {
        textView.setAlpha(event.getValue());
    }
}
