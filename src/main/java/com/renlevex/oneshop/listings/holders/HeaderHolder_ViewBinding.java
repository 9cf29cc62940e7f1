/*
 * Looks up the tvTitle view of a HeaderHolder and stores it in tvText, throwing if it is missing
 * or not a TextView. unbind nulls the field and throws on a repeat call.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeaderHolder_ViewBinding implements Unbinder {
  private HeaderHolder target;

  public HeaderHolder_ViewBinding(HeaderHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
