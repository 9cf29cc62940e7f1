/*
 * Wires HomeActivity's view fields to the views of an inflated layout and detaches them again. The
 * constructor looks up each required view in source by id, casts it and assigns it straight into
 * the target's fields. The profile icon and the search bar also get click listeners that call back
 * into the activity, and those two views are kept here so unbind can remove the listeners. unbind
 * may run at most once, and afterwards the target's bound fields are null.
 */
package com.renlevex.oneshop.activities;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevex.oneshop.views.AppBarLayout;
import com.renlevex.oneshop.views.OneViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View viewSearch;

  private View viewProfileIcon;

  /**
   * Each lookup throws an exception naming the quoted field if source lacks the id or the view has
   * the wrong type, so the layout must contain every id used here.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'tlTabs'", TabLayout.class);
    target.vpTabs = Utils.findRequiredViewAsType(source, R.id.vpTabs, "field 'vpTabs'", OneViewPager.class);
    target.fmSplash = Utils.findRequiredViewAsType(source, R.id.fmSplash, "field 'fmSplash'", FrameLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.tvUpdatingCountryText = Utils.findRequiredViewAsType(source, R.id.tvUpdatingCountryText, "field 'tvUpdatingCountryText'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", ViewGroup.class);
    // The field ivSplashIcon is filled from the view with id ivIcon, so the field name and the id
    // differ.
    target.ivSplashIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivSplashIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivProfileIcon, "field 'ivProfileIcon' and method 'openProfileOrdersActivity'");
    target.ivProfileIcon = Utils.castView(view, R.id.ivProfileIcon, "field 'ivProfileIcon'", ImageView.class);
    viewProfileIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProfileOrdersActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'showSearchView'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSearchView(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing this.target before the fields means a second call finds null and throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpTabs = null;
    target.fmSplash = null;
    target.tvSearch = null;
    target.tvUpdatingCountryText = null;
    target.rlToolbar = null;
    target.ivSplashIcon = null;
    target.ivProfileIcon = null;
    target.llSearch = null;
    target.appBarLayout = null;

    viewProfileIcon.setOnClickListener(null);
    viewProfileIcon = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
