/*
 * Holds the fields shared by app listing cards, read by Gson from the JSON keys title, iconUrl,
 * appId and offText, and leaves what a tap opens to subclasses through launch. onCreateViewHolder
 * inflates card_app into an AppHolder, which reads these getters to fill the row and calls launch
 * on click. toString turns the card back into JSON, and WebAppCard passes that string to its
 * activity.
 */
package com.renlevex.oneshop.listings.cards.app;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.AppHolder;

public abstract class AppCard extends ListingCard {
  private static final String TAG = AppCard.class.getCanonicalName();
  @SerializedName("title")
  private String title;
  @SerializedName("iconUrl")
  private String iconUrl;
  @SerializedName("appId")
  private int appId;
  @SerializedName("offText")
  private String offText;

  public int getAppId() {
    return appId;
  }

  public String getTitle() {
    return title;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getOffText() {
    return offText;
  }

  @Override
  public String toString() {
    // Gson uses the runtime class, so a WebAppCard's string also carries its url and colors;
    // static fields such as TAG are left out.
    return new Gson().toJson(this);
  }

  public abstract void launch(Context context);

  @Keep
  public static ListingHolder onCreateViewHolder(ViewGroup parent) {
    Log.d(TAG, "onCreateViewHolder: ");
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_app, parent, false);
    return new AppHolder(view);
  }
}
