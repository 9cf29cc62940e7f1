/*
 * Gson maps each order line onto these fields by key and keeps every value as a string, so numbers
 * arrive unparsed and a missing key leaves its getter returning null.
 */
package com.renlevex.oneshop.listings.cards.order;

import com.google.gson.annotations.SerializedName;

/**
 * One ordered item row of an order card.
 */
public class OrderedItem {
  @SerializedName("title")
  private String title;
  @SerializedName("quantity")
  private String quantity;
  @SerializedName("amount")
  private String amount;

  public String getTitle() {
    return title;
  }

  public String getQuantity() {
    return quantity;
  }

  public String getAmount() {
    return amount;
  }
}
