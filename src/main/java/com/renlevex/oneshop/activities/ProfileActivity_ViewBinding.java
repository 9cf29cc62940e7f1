/*
 * Attaches ProfileActivity's nine view fields to the views with matching ids under a source view,
 * and detaches them again on unbind. Each lookup uses ButterKnife's required lookup, which throws
 * if an id is missing or the view has another type; the quoted field name is used in that error
 * message.
 */
package com.renlevex.oneshop.activities;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rvOrders, "field 'rvOrders'", RecyclerView.class);
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.fmProfileContainer = Utils.findRequiredViewAsType(source, R.id.fmProfileContainer, "field 'fmProfileContainer'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
    target.ivLoginIcon = Utils.findRequiredViewAsType(source, R.id.ivLoginIcon, "field 'ivLoginIcon'", ImageView.class);
    target.cvLogin = Utils.findRequiredViewAsType(source, R.id.cvLogin, "field 'cvLogin'", CardView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws
    // IllegalStateException instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to its views after unbinding.
    target.rvOrders = null;
    target.background = null;
    target.fmProfileContainer = null;
    target.tvName = null;
    target.tvEmail = null;
    target.ivProfilePic = null;
    target.ivLoginIcon = null;
    target.cvLogin = null;
    target.tvCountry = null;
  }
}
