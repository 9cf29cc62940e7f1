/*
 * Fills BookingInfoViewHolder's rv, tvTitle and tvSubtitle fields from the row view by id and
 * type, and unbind clears them again.
 */
package com.renlevex.oneshop.models.booking.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookingInfoViewHolder_ViewBinding implements Unbinder {
  private BookingInfoViewHolder target;

  public BookingInfoViewHolder_ViewBinding(BookingInfoViewHolder target, View source) {
    this.target = target;

    // These are required lookups: a row layout that lacks one of these ids, or holds a different
    // view type there, fails at construction.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the holder no longer keeps its views alive once unbound.
    target.rv = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
