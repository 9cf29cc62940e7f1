// Stand-in for Facebook Audience Network's NativeAd, an ad service that is not rebuilt. There is
// no ad server: loadAd() answers on the main thread with a test ad, as the SDK's test mode does,
// whose texts are made from the placement id.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onMediaDownloaded(NativeAd.this);
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    private String text(String what) {
        return loaded ? what + " " + placementId : null;
    }

    public String getAdvertiserName() {
        return text("Test ad");
    }

    public String getAdBodyText() {
        return text("Body of test ad");
    }

    public String getAdSocialContext() {
        return text("Placement");
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return text("Open");
    }

    public String getSponsoredTranslation() {
        return text("Sponsored");
    }

    /** Shows the test creative in the media and icon views and reports clicks on the given views. */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        unregisterView();
        mediaView.setBackgroundColor(Color.LTGRAY);
        adIconView.setBackgroundColor(Color.DKGRAY);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        };
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(onClick);
            registeredViews.add(clickable);
        }
        // Reports the impression at once; the real SDK waits until the ad is shown on screen.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View clickable : registeredViews) {
            clickable.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
