/*
 * Connects BookingHeaderViewHolder's tvHeader field to the R.id.tv_header view inside the row, and
 * unbind later releases that reference.
 */
package com.renlevex.oneshop.models.booking.holders;

import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookingHeaderViewHolder_ViewBinding implements Unbinder {
  private BookingHeaderViewHolder target;

  public BookingHeaderViewHolder_ViewBinding(BookingHeaderViewHolder target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingHeaderViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of touching
    // a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
