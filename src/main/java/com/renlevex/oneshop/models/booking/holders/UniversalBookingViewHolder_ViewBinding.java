/*
 * Sets UniversalBookingViewHolder's rv from the row's R.id.rv view and clears it on unbind.
 */
package com.renlevex.oneshop.models.booking.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UniversalBookingViewHolder_ViewBinding implements Unbinder {
  private UniversalBookingViewHolder target;

  public UniversalBookingViewHolder_ViewBinding(UniversalBookingViewHolder target, View source) {
    this.target = target;

    // This is a required lookup, so a layout without a RecyclerView at R.id.rv fails here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UniversalBookingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field, so a second unbind throws above.
    this.target = null;

    target.rv = null;
  }
}
