/*
 * List card whose children are laid out in a grid with spanCount spans, fixed at construction and
 * passed to each new GridLayoutManager.
 */
package com.renlevex.oneshop.listings.cards.lists;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class GridListCard extends ListCard {
  private int spanCount;

  public GridListCard(int spanCount) {
    this.spanCount = spanCount;
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager(Context context) {
    return new GridLayoutManager(context, spanCount);
  }
}
