/*
 * Links OffersFragment's list, background, carousel and web-layer fields to the views with
 * matching ids under a given root, and clears those links again. Only rvOffers is checked as a
 * specific widget type; the other three are plain views.
 */
package com.renlevex.oneshop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OffersFragment_ViewBinding implements Unbinder {
  private OffersFragment target;

  @UiThread
  public OffersFragment_ViewBinding(OffersFragment target, View source) {
    this.target = target;

    target.rvOffers = Utils.findRequiredViewAsType(source, R.id.rvOffers, "field 'rvOffers'", RecyclerView.class);
    // Each lookup throws with the quoted field name if the id is not in the layout.
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.fmCarousel = Utils.findRequiredView(source, R.id.fmCarousel, "field 'fmCarousel'");
    target.fmWebTabFragmentFromOffers = Utils.findRequiredView(source, R.id.fmWebTabFragmentFromOffers, "field 'fmWebTabFragmentFromOffers'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so unbind works once and any further call throws above.
    this.target = null;

    target.rvOffers = null;
    target.background = null;
    target.fmCarousel = null;
    target.fmWebTabFragmentFromOffers = null;
  }
}
