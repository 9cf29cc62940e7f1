/*
 * Binds HomeGridActivity's view fields to an inflated layout and later clears them. The
 * constructor finds each required view by id and assigns it into the activity. Only the profile
 * icon gets a click listener, which calls openProfileOrdersActivity, while llSearch is bound as a
 * plain field with no handler. unbind may run once; it nulls every bound field and removes the one
 * listener.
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

public class HomeGridActivity_ViewBinding implements Unbinder {
  private HomeGridActivity target;

  private View viewProfileIcon;

  /**
   * A missing id or a view of another type makes a lookup throw an exception naming the quoted
   * field; ivSplashIcon comes from the id ivIcon.
   */
  public HomeGridActivity_ViewBinding(final HomeGridActivity target, View source) {
    this.target = target;

    View view;
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'tlTabs'", TabLayout.class);
    target.vpTabs = Utils.findRequiredViewAsType(source, R.id.vpTabs, "field 'vpTabs'", OneViewPager.class);
    target.fmSplash = Utils.findRequiredViewAsType(source, R.id.fmSplash, "field 'fmSplash'", FrameLayout.class);
    target.tvUpdatingCountryText = Utils.findRequiredViewAsType(source, R.id.tvUpdatingCountryText, "field 'tvUpdatingCountryText'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", ViewGroup.class);
    target.ivSplashIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivSplashIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivProfileIcon, "field 'ivProfileIcon' and method 'openProfileOrdersActivity'");
    target.ivProfileIcon = Utils.castView(view, R.id.ivProfileIcon, "field 'ivProfileIcon'", ImageView.class);
    // Kept only so unbind can remove the listener from this exact view after the activity's field
    // is nulled.
    viewProfileIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProfileOrdersActivity();
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    HomeGridActivity target = this.target;
    // Nulling this.target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpTabs = null;
    target.fmSplash = null;
    target.tvUpdatingCountryText = null;
    target.rlToolbar = null;
    target.ivSplashIcon = null;
    target.ivProfileIcon = null;
    target.llSearch = null;
    target.appBarLayout = null;

    viewProfileIcon.setOnClickListener(null);
    viewProfileIcon = null;
  }
}
