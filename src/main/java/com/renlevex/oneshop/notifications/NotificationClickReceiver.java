/*
 * Handles a tap on a rendered notification. It reads the bundle stored under "intent data",
 * rebuilds the target PendingIntent with MyFirebaseMessagingService.createIntent and sends it,
 * then logs analytics click events.
 */
package com.renlevex.oneshop.notifications;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renlevex.oneshop.extras.Analytics;

import java.util.HashMap;

public class NotificationClickReceiver extends BroadcastReceiver {

    private Bundle intentExtras;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            intentExtras = intent.getBundleExtra("intent data");
             MyFirebaseMessagingService.createIntent(context, intentExtras).send();
             // Tracking runs only after the send succeeds, because a CanceledException jumps past
             // it.
             trackClick();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }


    private void trackClick(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", intentExtras.getString("title") );
        params.put("from", "notification");
        if(intentExtras.containsKey("analyticsTitle")) {
            // An extra event named by "analyticsTitle" is logged when that key is present, with
            // the same parameters as the general click event below.
            Analytics.getInstance().logEventWithParams(intentExtras.getString("analyticsTitle"), params);
        }

        Analytics.getInstance().logEventWithParams("Notification - Clicked", params);

    }
}
