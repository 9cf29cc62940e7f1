/*
 * Attaches ReceiptActivity's seven public view fields to the views with matching ids under a
 * source view and clears them on unbind. Each required lookup throws if an id is missing or the
 * view is of another type. Some ids differ from the field names, such as rvResponse for rvList and
 * toolbar_profile for toolbar.
 */
package com.renlevex.oneshop.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReceiptActivity_ViewBinding implements Unbinder {
  private ReceiptActivity target;

  public ReceiptActivity_ViewBinding(ReceiptActivity target, View source) {
    this.target = target;

    target.btStickingButton = Utils.findRequiredViewAsType(source, R.id.btStickingButton, "field 'btStickingButton'", Button.class);
    target.tvSuccessText = Utils.findRequiredViewAsType(source, R.id.tvSuccessText, "field 'tvSuccessText'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvResponse, "field 'rvList'", RecyclerView.class);
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fab_button, "field 'fabButton'", FloatingActionButton.class);
    target.tvToolbarText = Utils.findRequiredViewAsType(source, R.id.tvToolbarText, "field 'tvToolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_profile, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ReceiptActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to its views after unbinding.
    target.btStickingButton = null;
    target.tvSuccessText = null;
    target.appBar = null;
    target.rvList = null;
    target.fabButton = null;
    target.tvToolbarText = null;
    target.toolbar = null;
  }
}
