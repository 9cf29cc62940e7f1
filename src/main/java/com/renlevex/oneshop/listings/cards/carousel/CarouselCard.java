/*
 * Card whose items, read from the JSON key items, become the pages of a swipeable carousel.
 * onCreateViewHolder inflates card_carousel into a CarouselHolder, which builds a pager adapter
 * from getItems on each bind.
 */
package com.renlevex.oneshop.listings.cards.carousel;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.CarouselHolder;

import java.util.ArrayList;

public class CarouselCard extends ListingCard {
  /**
   * Has no default value, so it stays null when the JSON has no items, and CarouselHolder.bind
   * calls size() on it.
   */
  @SerializedName("items")
  ArrayList<CarouselItem> items;

  @Keep
  public static ListingHolder onCreateViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_carousel, parent, false);
    return new CarouselHolder(view);
  }

  public ArrayList<CarouselItem> getItems() {
    return items;
  }

  public void setItems(ArrayList<CarouselItem> items) {
    this.items = items;
  }
}
