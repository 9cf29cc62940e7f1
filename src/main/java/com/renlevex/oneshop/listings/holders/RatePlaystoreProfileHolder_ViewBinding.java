package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Assigns RatePlaystoreProfileHolder's fields and wires tvSubmit's click to onSubmit.
 */
public class RatePlaystoreProfileHolder_ViewBinding implements Unbinder {
    private RatePlaystoreProfileHolder target;

    private View submitView;

    public RatePlaystoreProfileHolder_ViewBinding(final RatePlaystoreProfileHolder target, View source) {
        this.target = target;

        target.llStarsContainer = Utils.a(source, R.id.llStarsContainer, "field 'llStarsContainer'", LinearLayout.class);
        View view;
        // tvSubmit is both a bound field and the click target for onSubmit. The same view is kept
        // in submitView.
        view = Utils.a(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onSubmit'");
        target.tvSubmit = Utils.b(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks, so onSubmit runs once
        // per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onSubmit();
            }
        });
        target.llFeedbackContainer = Utils.a(source, R.id.llFeedbackContainer, "field 'llFeedbackContainer'", LinearLayout.class);
        target.etFeedback = Utils.a(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
    }
}
