/*
 * Assigns the holder's single rate-experience view from the item layout and clears it on unbind,
 * which throws if it runs again.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RatePlaystoreOrderCompleteHolder_ViewBinding implements Unbinder {
    private RatePlaystoreOrderCompleteHolder target;

    public RatePlaystoreOrderCompleteHolder_ViewBinding(RatePlaystoreOrderCompleteHolder target, View source) {
        this.target = target;

        // Fails construction with the quoted field name if the id is missing or the view is not a
        // TextView.
        target.tvRateExperience = Utils.findRequiredViewAsType(source, R.id.tvRateExperience, "field 'tvRateExperience'", TextView.class);
    }

    @Override
    public void unbind() {
        RatePlaystoreOrderCompleteHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRateExperience = null;
    }
}
