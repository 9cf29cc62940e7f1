/*
 * Connects NativeAdHolder's annotated view fields to the views inside an item layout, and clears
 * them again. The constructor looks up each id under source and casts the view to the field's
 * declared type, failing if a view is absent or of the wrong type. unbind nulls the same fields
 * and may run only once; a second call throws.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

public class NativeAdHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private NativeAdHolder target;

    public NativeAdHolder_ViewBinding(NativeAdHolder target, View source) {
        this.target = target;

        // The quoted field description only appears in the failure message when the id is missing
        // or the view has another type.
        target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", AdIconView.class);
        target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
        target.nativeAdMedia = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'nativeAdMedia'", MediaView.class);
        target.nativeAdSocialContext = Utils.findRequiredViewAsType(source, R.id.native_ad_social_context, "field 'nativeAdSocialContext'", TextView.class);
        target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", TextView.class);
        target.sponsoredLabel = Utils.findRequiredViewAsType(source, R.id.native_ad_sponsored_label, "field 'sponsoredLabel'", TextView.class);
        target.nativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'", Button.class);
        target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoicesContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NativeAdHolder target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nativeAdIcon = null;
        target.nativeAdTitle = null;
        target.nativeAdMedia = null;
        target.nativeAdSocialContext = null;
        target.nativeAdBody = null;
        target.sponsoredLabel = null;
        target.nativeAdCallToAction = null;
        target.adChoicesContainer = null;
    }
}
