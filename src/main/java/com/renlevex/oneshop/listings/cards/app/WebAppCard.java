/*
 * App card that opens WebAppActivity and adds the url, appColor and appSecColor fields read from
 * JSON. launch puts the whole card, as the JSON string from AppCard.toString, into the extra
 * "app", logs a launch event and starts the activity.
 */
package com.renlevex.oneshop.listings.cards.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.activities.WebAppActivity;
import com.renlevex.oneshop.extras.Analytics;

import java.util.HashMap;
import java.util.Map;

public class WebAppCard extends AppCard {
  @SerializedName("url")
  private String url;

  @SerializedName("appColor")
  private String appColor;

  @SerializedName("appSecColor")
  private String appSecColor;

  @Override
  public void launch(Context context) {
    Intent intent = new Intent(context, WebAppActivity.class);
    intent.putExtra("app", toString());

    // Starting an activity from a context that is not an Activity, such as the application,
    // requires FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    Map<String, String> param = new HashMap<>();
    param.put("appName", getTitle());
    Analytics.getInstance().logEvent("WebApp Launched");

    context.startActivity(intent);
  }

  public String getUrl() {
    return url;
  }

  public String getAppColor() {
    return appColor;
  }

  public String getAppSecColor() {
    return appSecColor;
  }
}
