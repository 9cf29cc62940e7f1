/*
 * Connects a BookingDetailsViewHolder's annotated fields to the views of its row layout, and
 * clears them again when unbind is called.
 */
package com.renlevex.oneshop.adapters.receipt;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookingDetailsViewHolder_ViewBinding implements Unbinder {
    private BookingDetailsViewHolder target;

    public BookingDetailsViewHolder_ViewBinding(BookingDetailsViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type fails immediately
        // instead of leaving a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", AppCompatTextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BookingDetailsViewHolder target = this.target;
        // Unbinding twice throws, because the first call drops the reference to the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer points at the
        // holder after this call.
        this.target = null;

        target.tvTitle = null;
        target.tvSubTitle = null;
        target.rv = null;
    }
}
