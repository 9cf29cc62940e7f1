/*
 * Assigns OtherInfoViewHolder's tvTitle and tvSubTitle from the row view, requiring both ids to be
 * AppCompatTextView instances, and releases them on unbind.
 */
package com.renlevex.oneshop.models.booking.holders;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OtherInfoViewHolder_ViewBinding implements Unbinder {
  private OtherInfoViewHolder target;

  public OtherInfoViewHolder_ViewBinding(OtherInfoViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    OtherInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws above. After this, the holder's text
    // views are null, so bind must not run.
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
