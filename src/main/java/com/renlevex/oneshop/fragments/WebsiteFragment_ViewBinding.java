/*
 * Links WebsiteFragment's web view, two progress bars, refresh layout and parent container to the
 * views with matching ids under a given root, and clears those links again. The constructor fills
 * all five fields and checks each view's type. unbind nulls them and may run only once.
 */
package com.renlevex.oneshop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.renlevex.oneshop.views.web.OneWebView;

public class WebsiteFragment_ViewBinding implements Unbinder {
  private WebsiteFragment target;

  @UiThread
  public WebsiteFragment_ViewBinding(WebsiteFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so the layout must hold all five views.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", OneWebView.class);
    target.pbHorizontal = Utils.findRequiredViewAsType(source, R.id.pbHorizontalLoading, "field 'pbHorizontal'", ProgressBar.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", TwinklingRefreshLayout.class);
    target.fmParentContainer = Utils.findRequiredViewAsType(source, R.id.fmParentContainer, "field 'fmParentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.webView = null;
    target.pbHorizontal = null;
    target.pbLoading = null;
    target.swipe = null;
    target.fmParentContainer = null;
  }
}
