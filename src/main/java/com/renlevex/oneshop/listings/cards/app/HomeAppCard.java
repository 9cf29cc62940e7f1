/*
 * Launches HomeActivity in a new task and logs the card title as an analytics event, but only when
 * appId is 89; for any other appId, launch does nothing.
 */
package com.renlevex.oneshop.listings.cards.app;

import android.content.Context;
import android.content.Intent;

import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.extras.Analytics;

public class HomeAppCard extends AppCard {
  @Override
  public void launch(Context context) {
    if (getAppId() == 89) {
      Analytics.getInstance().logEvent(getTitle() + " Launched");
      Intent intent = new Intent(context, HomeActivity.class);
      if (intent != null) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
