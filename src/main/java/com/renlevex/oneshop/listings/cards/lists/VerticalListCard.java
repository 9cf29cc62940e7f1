/*
 * List card that stacks its children in one vertical column in item order, with a new
 * LinearLayoutManager on each call.
 */
package com.renlevex.oneshop.listings.cards.lists;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class VerticalListCard extends ListCard {

  @Override
  public RecyclerView.LayoutManager createLayoutManager(Context context) {
    return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
  }

}
