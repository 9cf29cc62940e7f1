/*
 * Binds WebDialog's web view and progress bar from the inflated layout on construction and nulls
 * them on unbind, following ButterKnife's generated binding pattern.
 */
package com.renlevex.oneshop.dialogs;

import android.view.View;
import android.widget.ProgressBar;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevex.oneshop.views.web.OneWebView;

public class WebDialog_ViewBinding implements Unbinder {
  private WebDialog target;

  public WebDialog_ViewBinding(WebDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // string names the field in that error.
    target.oneWebView = Utils.findRequiredViewAsType(source, R.id.wbView, "field 'oneWebView'", OneWebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbHorizontalLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebDialog target = this.target;
    // Because target is cleared by the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneWebView = null;
    target.pbLoading = null;
  }
}
