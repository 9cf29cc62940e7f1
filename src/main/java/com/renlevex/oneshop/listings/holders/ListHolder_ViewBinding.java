/*
 * Finds the nested RecyclerView of a ListHolder by id, throwing if it is absent or has another
 * type, and nulls it on unbind.
 */
package com.renlevex.oneshop.listings.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListHolder_ViewBinding implements Unbinder {
    private ListHolder target;

    public ListHolder_ViewBinding(ListHolder target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so the bindings can be cleared only once, and a second call throws above.
        this.target = null;

        target.recyclerView = null;
    }
}
