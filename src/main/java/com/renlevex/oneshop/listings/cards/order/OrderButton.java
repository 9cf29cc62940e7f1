/*
 * Action button of an order card, read from the JSON keys text, background, textColor and url.
 * ColorUtils parses the two color strings into color ints each time their getters are called.
 */
package com.renlevex.oneshop.listings.cards.order;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.extras.ColorUtils;

public class OrderButton {
  @SerializedName("text")
  private String text;
  @SerializedName("background")
  private String background;
  @SerializedName("textColor")
  private String textColor;
  @SerializedName("url")
  private String url;
  private String label;

  public String getLabel() {
    return label;
  }

  public String getText() {
    return text;
  }

  public String getUrl() {
    return url;
  }

  public int getBackgroundColor() {
    return ColorUtils.parseColor(background);
  }

  public int getTextColor() {
    return ColorUtils.parseColor(textColor);
  }
}
