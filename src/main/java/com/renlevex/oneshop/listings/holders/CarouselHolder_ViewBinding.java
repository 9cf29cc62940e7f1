/*
 * Finds the pager and page indicator of a CarouselHolder by id, throwing if either is absent or
 * has another type, and clears both on unbind.
 */
package com.renlevex.oneshop.listings.holders;

import android.support.v4.view.ViewPager;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

public class CarouselHolder_ViewBinding implements Unbinder {
  private CarouselHolder target;

  public CarouselHolder_ViewBinding(CarouselHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.shopping_pager, "field 'viewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.shopping_indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    CarouselHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so the check above rejects any later call with
    // IllegalStateException.
    this.target = null;

    target.viewPager = null;
    target.mIndicator = null;
  }
}
