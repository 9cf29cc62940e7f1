/*
 * Links ListingFragment's rvList and pbLoading fields to the views with matching ids under a given
 * root, and clears those links again. Each lookup also checks that the view has the expected
 * widget type.
 */
package com.renlevex.oneshop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListingFragment_ViewBinding implements Unbinder {
  private ListingFragment target;

  @UiThread
  public ListingFragment_ViewBinding(ListingFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListingFragment target = this.target;
    // Allows only one unbind. The target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.pbLoading = null;
  }
}
