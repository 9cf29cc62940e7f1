/*
 * Looks up OfferHolder's four bound views by id when constructed and nulls them on unbind; unbind
 * throws if it runs twice.
 */
package com.renlevex.oneshop.listings.holders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OfferHolder_ViewBinding implements Unbinder {
    private OfferHolder target;

    public OfferHolder_ViewBinding(OfferHolder target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name when the layout lacks the id or holds a
        // view of another type.
        target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.tvVendorName, "field 'tvVendorName'", TextView.class);
        target.ivVendorIcon = Utils.findRequiredViewAsType(source, R.id.ivVendorIcon, "field 'ivVendorIcon'", ImageView.class);
        target.tvSubtext = Utils.findRequiredViewAsType(source, R.id.tvSubtext, "field 'tvSubtext'", TextView.class);
        target.cvContainer = Utils.findRequiredViewAsType(source, R.id.cvContainer, "field 'cvContainer'", CardView.class);
    }

    @Override
    public void unbind() {
        OfferHolder target = this.target;
        // Clearing target before the fields makes any later unbind on this object throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVendorName = null;
        target.ivVendorIcon = null;
        target.tvSubtext = null;
        target.cvContainer = null;
    }
}
