/*
 * Puts an image into an ImageView from one of two sources. A "drawables/<name>" value resolves to
 * a bundled drawable by name. Any other value is passed to Glide with full disk caching, immediate
 * priority and no fade animation. Null, too-short or destroyed-Activity cases return without
 * touching the view.
 */
package com.renlevex.oneshop.actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renlevex.oneshop.extras.AppUtils;

public class GlideImageLoader {

    private static final String tag = GlideImageLoader.class.getCanonicalName();

    public void loadImage(Context context, String imgUrl, ImageView imageView) {
        // No null check is done on imageView, so callers must pass a real view.
        if (imgUrl == null || context == null) {
            return;
        }

        // Returns early rather than starting a load for an Activity that has already been
        // destroyed.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }

        // Values shorter than four characters are ignored and the view keeps whatever it showed
        // before.
        if (imgUrl.length() < 4) {
            return;
        }

        if (imgUrl.startsWith("drawables")) {
            // Takes the second segment of the path, so "drawables/ic_star" looks up "ic_star".
            String imgName = imgUrl.split("\\/")[1];
            Drawable d = AppUtils.getDrawableByName(imgName);
            imageView.setImageDrawable(d);
        } else {
            Glide
                    .with(context)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .dontAnimate()
                    .into(imageView);
        }
    }
}
