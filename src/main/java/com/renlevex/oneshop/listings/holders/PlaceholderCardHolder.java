/*
 * Holder for placeholder rows; bind ignores its card, so the row keeps its inflated layout
 * unchanged.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;

import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;

public class PlaceholderCardHolder extends ListingHolder {

  public PlaceholderCardHolder(View itemView) {
    super(itemView);
  }


  @Override
  public void bind(ListingCard data) {

  }
}
