/*
 * Finds the required RecyclerView with id rv in the source view, assigns it to the holder's rv
 * field, and on unbind sets that field back to null.
 */
package com.renlevex.oneshop.listings.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UniversalBookingListHolder_ViewBinding implements Unbinder {
  private UniversalBookingListHolder target;

  public UniversalBookingListHolder_ViewBinding(UniversalBookingListHolder target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UniversalBookingListHolder target = this.target;
    // Clearing target before the field means a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
