/*
 * Shows one native ad inside the listings list. The constructor binds the views, creates a
 * NativeAd for the placement id read from resources, and registers this holder as its listener.
 * Each bind stores the card and requests a load. When the ads SDK reports a load for this holder's
 * own ad, populateAdViews fills the title, body, social context, call-to-action and sponsored
 * label, then registers the whole item view for interaction. The adLoaded flag lets that
 * population happen at most once per holder.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdError;
import com.facebook.ads.Ad;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.NativeAdCard;

import java.util.ArrayList;
import java.util.List;

public class NativeAdHolder extends ListingHolder implements NativeAdListener {

    private NativeAdCard card;

    @BindView(R.id.native_ad_icon)
    AdIconView nativeAdIcon;
    @BindView(R.id.native_ad_title)
    TextView nativeAdTitle;
    @BindView(R.id.native_ad_media)
    MediaView nativeAdMedia;
    @BindView(R.id.native_ad_social_context)
    TextView nativeAdSocialContext;
    @BindView(R.id.native_ad_body)
    TextView nativeAdBody;
    @BindView(R.id.native_ad_sponsored_label)
    TextView sponsoredLabel;
    @BindView(R.id.native_ad_call_to_action)
    Button nativeAdCallToAction;
    @BindView(R.id.ad_choices_container)
    LinearLayout adChoicesContainer;

    /**
     * Set on the first accepted onAdLoaded and never cleared, so the views are filled at most once
     * for this holder's lifetime even though every bind requests a new load.
     */
    private Boolean adLoaded = false;

    private NativeAd nativeAd;

    /**
     * This initializer runs after super(itemView) returns and before the constructor body. It
     * therefore relies on ListingHolder's constructor having set context, and placementId is ready
     * when the NativeAd is created below.
     */
    private String placementId = context.getResources().getString(R.string.facebook_placement_id);

    public NativeAdHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // One NativeAd per holder, reused across binds; each bind reloads this same instance.
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(this);
    }

    @Override
    public void bind(ListingCard card) {
        this.card = (NativeAdCard) card;
        // The load result arrives asynchronously through onAdLoaded, not as a return value here.
        nativeAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any other ad object, so only this holder's own NativeAd fills its
        // views.
        if (this.nativeAd == null || this.nativeAd != ad) {
            return;
        }
        // Prevent duplicate loading of ad
        if (adLoaded) {
            return;
        }
        // Set the Boolean flag
        adLoaded = true;

        // Create native UI using the ad metadata.
        populateAdViews();
    }

    private void populateAdViews() {
        // Clears any earlier view registration before the views are registered again at the end of
        // this method.
        nativeAd.unregisterView();

        // Attach AdChoices
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action; the text is still set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(itemView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
