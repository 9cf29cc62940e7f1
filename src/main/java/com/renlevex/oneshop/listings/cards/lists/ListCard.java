/*
 * Base for cards that hold other cards. Children are added with addChild and shown by ListHolder
 * in a nested RecyclerView inflated from card_list. Subclasses only choose the arrangement,
 * through createLayoutManager, which ListHolder calls on every bind.
 */
package com.renlevex.oneshop.listings.cards.lists;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.ListHolder;

import java.util.ArrayList;

public abstract class ListCard extends ListingCard {
  /**
   * Starts empty, so a card with no children shows an empty nested list and getChildCount returns
   * 0.
   */
  private ArrayList<ListingCard> children = new ArrayList<>();


  @Keep
  public static ListingHolder onCreateViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list, parent, false);
    return new ListHolder(view);
  }

  public ArrayList<ListingCard> getChildren() {
    return children;
  }

  public void addChild(ListingCard card) {
    children.add(card);
  }

  public int getChildCount() {
    return children.size();
  }


  /**
   * Must return a new manager on every call, because a LayoutManager can be attached to only one
   * RecyclerView at a time.
   */
  public abstract RecyclerView.LayoutManager createLayoutManager(Context context);
}
