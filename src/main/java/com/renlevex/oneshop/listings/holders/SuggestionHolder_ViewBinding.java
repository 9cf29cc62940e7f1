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

        target.ivTypeIcon = Utils.a(source, R.id.ivTypeIcon, "field 'ivTypeIcon'", ImageView.class);
        target.tvText = Utils.a(source, R.id.tvText, "field 'tvText'", TextView.class);
    }
}
