/*
 * Connects RatePlaystoreProfileHolder's views and its submit handler. Four views are looked up by
 * id, and the submit view also gets a debouncing listener that calls onSubmit. unbind clears the
 * fields, detaches that listener, drops the view reference, and throws if called twice.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RatePlaystoreProfileHolder_ViewBinding implements Unbinder {
    private RatePlaystoreProfileHolder target;

    /**
     * Kept so unbind can remove the click listener after target's own field has been nulled.
     */
    private View submitView;

    public RatePlaystoreProfileHolder_ViewBinding(final RatePlaystoreProfileHolder target, View source) {
        this.target = target;

        target.llStarsContainer = Utils.findRequiredViewAsType(source, R.id.llStarsContainer, "field 'llStarsContainer'", LinearLayout.class);
        View view;
        // Looked up once as a plain View so the same reference serves both the field cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onSubmit'");
        target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        // The debouncing listener drops repeated rapid clicks before forwarding to onSubmit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        target.llFeedbackContainer = Utils.findRequiredViewAsType(source, R.id.llFeedbackContainer, "field 'llFeedbackContainer'", LinearLayout.class);
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
    }

    @Override
    public void unbind() {
        RatePlaystoreProfileHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llStarsContainer = null;
        target.tvSubmit = null;
        target.llFeedbackContainer = null;
        target.etFeedback = null;

        // Removing the listener stops the view from calling onSubmit on a holder whose fields are
        // now null.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
