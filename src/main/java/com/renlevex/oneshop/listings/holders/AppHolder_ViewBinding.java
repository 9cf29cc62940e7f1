/*
 * Binds the five views of an AppHolder by id and connects the add-to-home-screen frame to
 * onAddToHomeScreenClicked. A missing or mistyped view throws when the binding is built. unbind
 * clears the fields and removes that click listener.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppHolder_ViewBinding implements Unbinder {
  private AppHolder target;
  private View addToHomeScreenView;

  public AppHolder_ViewBinding(final AppHolder target, View source) {
    this.target = target;

    // The frame is looked up once and kept in addToHomeScreenView, so unbind can detach the
    // listener from that same view; castView then checks that it is a FrameLayout.
    target.fmAddToHomeScreen = Utils.castView(
        this.addToHomeScreenView = Utils.findRequiredView(source, R.id.fmAddToHomeScreen, "field 'fmAddToHomeScreen' and method 'onAddToHomeScreenClicked'"),
        R.id.fmAddToHomeScreen, "field 'fmAddToHomeScreen'", FrameLayout.class);
    // DebouncingOnClickListener ignores further clicks until its reset is posted back on the main
    // thread, so a fast double tap gives one shortcut request.
    this.addToHomeScreenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToHomeScreenClicked();
      }
    });

    target.tvOffText = Utils.findRequiredViewAsType(source, R.id.tvOffText, "field 'tvOffText'", TextView.class);
    target.llOpenApp = Utils.findRequiredViewAsType(source, R.id.llOpenApp, "field 'llOpenApp'", LinearLayout.class);
    target.ivAppImage = Utils.findRequiredViewAsType(source, R.id.ivAppImage, "field 'ivAppImage'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    AppHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmAddToHomeScreen = null;
    target.tvOffText = null;
    target.llOpenApp = null;
    target.ivAppImage = null;
    target.tvAppName = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    this.addToHomeScreenView.setOnClickListener(null);
    this.addToHomeScreenView = null;
  }
}
