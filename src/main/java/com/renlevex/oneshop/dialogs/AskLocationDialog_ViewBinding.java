/*
 * Connects an AskLocationDialog to its inflated layout. It stores the yes and no text views in the
 * dialog's fields and sends debounced clicks to onYesPressed and onNoPressed. unbind reverses this
 * and may be called only once, since a second call throws.
 */
package com.renlevex.oneshop.dialogs;

import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AskLocationDialog_ViewBinding implements Unbinder {
  private AskLocationDialog target;

  private View yesView;
  private View noView;

  public AskLocationDialog_ViewBinding(final AskLocationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvYes, "field 'tvYes' and method 'onYesPressed'");
    target.tvYes = Utils.castView(view, R.id.tvYes, "field 'tvYes'", TextView.class);
    // Kept here so unbind can detach the listener after the dialog's own field is cleared.
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYesPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNo, "field 'tvNo' and method 'onNoPressed'");
    target.tvNo = Utils.castView(view, R.id.tvNo, "field 'tvNo'", TextView.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AskLocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYes = null;
    target.tvNo = null;

    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
