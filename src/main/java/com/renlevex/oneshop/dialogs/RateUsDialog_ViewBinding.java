/*
 * Connects a RateUsDialog to its layout. Three views are looked up and type-checked straight into
 * the dialog's fields, and the submit view also gets a debounced click listener that calls
 * onSubmit. unbind nulls all four fields and removes that listener, and it throws if the bindings
 * were already cleared.
 */
package com.renlevex.oneshop.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RateUsDialog_ViewBinding implements Unbinder {
  private RateUsDialog target;

  private View submitView;

  public RateUsDialog_ViewBinding(final RateUsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout, and
    // the description string names the field in that error.
    target.llStarsContainer = Utils.findRequiredViewAsType(source, R.id.llStarsContainer, "field 'llStarsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    // Only the submit view is kept, since it is the only one with a listener to detach.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    target.llFeedbackContainer = Utils.findRequiredViewAsType(source, R.id.llFeedbackContainer, "field 'llFeedbackContainer'", LinearLayout.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
  }

  @Override
  public void unbind() {
    RateUsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStarsContainer = null;
    target.tvSubmit = null;
    target.llFeedbackContainer = null;
    target.etFeedback = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
