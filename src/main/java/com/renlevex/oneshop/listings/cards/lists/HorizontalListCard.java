/*
 * List card that lays its children out in one horizontal row, in item order because reverseLayout
 * is false.
 */
package com.renlevex.oneshop.listings.cards.lists;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class HorizontalListCard extends ListCard {
  @Override
  public RecyclerView.LayoutManager createLayoutManager(Context context) {
    return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
  }
}
