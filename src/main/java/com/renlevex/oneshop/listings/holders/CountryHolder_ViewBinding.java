/*
 * Finds the name TextView of a CountryHolder by id, throwing if it is missing or is not a
 * TextView. unbind nulls the field and throws if called a second time.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CountryHolder_ViewBinding implements Unbinder {
  private CountryHolder target;

  public CountryHolder_ViewBinding(CountryHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
