/*
 * Finds the suggestion row's icon and text views by id and assigns them to the holder; unbind
 * nulls both and throws if it runs again.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SuggestionHolder_ViewBinding implements Unbinder {
    private SuggestionHolder target;

    public SuggestionHolder_ViewBinding(SuggestionHolder target, View source) {
        this.target = target;

        target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.ivTypeIcon, "field 'ivTypeIcon'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    }

    @Override
    public void unbind() {
        SuggestionHolder target = this.target;
        // A null target means an earlier unbind already cleared the bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTypeIcon = null;
        target.tvText = null;
    }
}
