/*
 * One carousel page: the NavAction fields plus an image URL read from the JSON key imgUrl.
 */
package com.renlevex.oneshop.listings.cards.carousel;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.models.NavAction;

public class CarouselItem extends NavAction {
  @SerializedName("imgUrl")
  private String imgUrl;

  public String getImgUrl() {
    return imgUrl;
  }

}
