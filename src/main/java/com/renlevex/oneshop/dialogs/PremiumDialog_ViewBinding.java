/*
 * Binds a PremiumDialog's share layout to its llShareLayout field and sends debounced clicks on it
 * to onShareClicked. unbind detaches the listener and clears both references, and it throws if
 * called a second time.
 */
package com.renlevex.oneshop.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumDialog_ViewBinding implements Unbinder {
  private PremiumDialog target;

  private View shareLayoutView;

  public PremiumDialog_ViewBinding(final PremiumDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llShareLayout, "field 'llShareLayout' and method 'onShareClicked'");
    // castView throws if the view with this id is not a LinearLayout, so the layout and the field
    // type must agree.
    target.llShareLayout = Utils.castView(view, R.id.llShareLayout, "field 'llShareLayout'", LinearLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PremiumDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShareLayout = null;

    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
