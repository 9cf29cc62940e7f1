/*
 * Binds and clears the tvText view of a TextActionHolder: the constructor finds R.id.tvText in the
 * source view and assigns it, and unbind sets it back to null.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TextActionHolder_ViewBinding implements Unbinder {
  private TextActionHolder target;

  public TextActionHolder_ViewBinding(TextActionHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    TextActionHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
