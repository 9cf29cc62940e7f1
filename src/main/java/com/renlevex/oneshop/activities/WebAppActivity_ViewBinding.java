/*
 * Fills WebAppActivity's three bound view fields from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType fails when an id is absent or its view has another type.
 */
package com.renlevex.oneshop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebAppActivity_ViewBinding implements Unbinder {
  private WebAppActivity target;

  public WebAppActivity_ViewBinding(WebAppActivity target, View source) {
    this.target = target;

    target.rlSplash = Utils.findRequiredViewAsType(source, R.id.rlSplash, "field 'rlSplash'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.ivSplashProgress = Utils.findRequiredViewAsType(source, R.id.ivSplashProgress, "field 'ivSplashProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebAppActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSplash = null;
    target.ivIcon = null;
    target.ivSplashProgress = null;
  }
}
