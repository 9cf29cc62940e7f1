/*
 * Looks up the four views of an AddTabSubitemHolder by id and stores them in its fields, throwing
 * if any id is missing or has the wrong view type. unbind clears those fields again.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddTabSubitemHolder_ViewBinding implements Unbinder {
  private AddTabSubitemHolder target;

  public AddTabSubitemHolder_ViewBinding(AddTabSubitemHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.ivTick = Utils.findRequiredViewAsType(source, R.id.ivTick, "field 'ivTick'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddTabSubitemHolder target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAdd = null;
    target.ivIcon = null;
    target.ivTick = null;
  }
}
