/*
 * Looks up the tab grid and the scroll hint in an UpdateTabDialog's layout and stores them in its
 * fields, throwing if either id is missing or has the wrong type. Neither view gets a listener, so
 * unbind only clears the two fields, and a second call throws.
 */
package com.renlevex.oneshop.dialogs;

import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevex.oneshop.views.UcyclerView;

public class UpdateTabDialog_ViewBinding implements Unbinder {
  private UpdateTabDialog target;

  public UpdateTabDialog_ViewBinding(UpdateTabDialog target, View source) {
    this.target = target;

    target.uvTabs = Utils.findRequiredViewAsType(source, R.id.uvTabs, "field 'uvTabs'", UcyclerView.class);
    target.tvScrollForMore = Utils.findRequiredViewAsType(source, R.id.tvScrollForMore, "field 'tvScrollForMore'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateTabDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uvTabs = null;
    target.tvScrollForMore = null;
  }
}
