/*
 * Attaches SearchActivity's search field and suggestion list to the views with matching ids,
 * throwing if either is missing or of another type, and nulls both on unbind. A second unbind
 * throws IllegalStateException.
 */
package com.renlevex.oneshop.activities;

import android.view.View;
import android.widget.EditText;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevex.oneshop.views.UcyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.uvSuggestions = Utils.findRequiredViewAsType(source, R.id.uvSuggestions, "field 'uvSuggestions'", UcyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.uvSuggestions = null;
  }
}
