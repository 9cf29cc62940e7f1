/*
 * Card describing one order: vendor icon, title, subtitle, amount, primary color, an OrderButton
 * and the list of ordered items, all read from JSON. onCreateViewHolder inflates card_order into
 * an OrderHolder, which reads these getters.
 */
package com.renlevex.oneshop.listings.cards.order;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.OrderHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderCard extends ListingCard {
  @SerializedName("vendorIcon")
  private String vendorIcon;
  @SerializedName("title")
  private String title;
  @SerializedName("subTitle")
  private String subTitle;
  @SerializedName("button")
  private OrderButton button;
  @SerializedName("primaryColor")
  private String primaryColor;
  /**
   * The empty-string default holds only when the object is built through its constructor. An
   * explicit JSON null for amount still replaces it with null.
   */
  @SerializedName("amount")
  private String amount = "";
  /**
   * Starts as an empty list under the same condition, so a card with no items can be iterated
   * without a null check.
   */
  @SerializedName("orderedItems")
  private List<OrderedItem> orderedItems = new ArrayList<>();

  @Keep
  public static ListingHolder onCreateViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_order, parent, false);
    return new OrderHolder(view);
  }

  public String getVendorIcon() {
    return vendorIcon;
  }

  public String getTitle() {
    return title;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public String getAmount() {
    return amount;
  }

  public OrderButton getButton() {
    return button;
  }

  public String getPrimaryColor() {
    return primaryColor;
  }

  public List<OrderedItem> getOrderedItems() {
    return orderedItems;
  }
}
