/*
 * Binds the image view and two text views of a FullScreen1Holder by id, throwing when one is
 * missing or has another type. unbind nulls them and throws if called a second time.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FullScreen1Holder_ViewBinding implements Unbinder {
    private FullScreen1Holder target;

    public FullScreen1Holder_ViewBinding(FullScreen1Holder target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The view id is tvSubtitle while the field is tvSubTitle; the message names the field, so
        // a lookup failure reports tvSubTitle.
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FullScreen1Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
    }
}
