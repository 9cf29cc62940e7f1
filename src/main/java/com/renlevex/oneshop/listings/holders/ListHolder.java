/*
 * Renders a ListCard as a nested RecyclerView. One CardAdapter is built over the holder's own
 * items list and attached once, and each bind copies the card's children into that list.
 */
package com.renlevex.oneshop.listings.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.listings.adapter.CardAdapter;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.lists.ListCard;

import java.util.ArrayList;

public class ListHolder extends ListingHolder {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  ArrayList<ListingCard> items = new ArrayList<>();

  CardAdapter adapter = new CardAdapter(items);

  private ListCard card;

  public ListHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void bind(ListingCard listingCard) {
    card = (ListCard) listingCard;
    items.clear();
    // The children are copied, not shared, so later addChild calls on the card change nothing on
    // screen until the next bind.
    items.addAll(card.getChildren());
    // A new manager is set on every bind because one row can be reused for grid, horizontal and
    // vertical list cards.
    recyclerView.setLayoutManager(card.createLayoutManager(context));
    adapter.notifyDataSetChanged();
  }
}
