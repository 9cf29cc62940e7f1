/*
 * Turns FCM data messages into local notifications. onMessageReceived copies the data map into a
 * Bundle, renames "nt" and "nm" to "title" and "message", and drops the whole message if a
 * "wzrk_d" key is present. It then posts rendering to the main thread. renderNotification
 * validates the bundle, fills a PushNotification from known keys, attaches a broadcast Intent to
 * NotificationClickReceiver that carries the bundle, and passes it to NotificationHelper.
 * createIntent, also called by the click receiver, maps the "action" key to the activity to open
 * and wraps it in a one-shot PendingIntent, with HomeActivity optionally placed beneath it.
 */
package com.renlevex.oneshop.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.activities.HomeGridActivity;
import com.renlevex.oneshop.activities.ProfileActivity;
import com.renlevex.oneshop.activities.WebActivity;
import com.renlevex.oneshop.extras.Logger;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

      private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
      private NotificationHelper renderer;

      @Override
      public void onMessageReceived(RemoteMessage remoteMessage) {

             Logger.debug(TAG, "data" + remoteMessage.getData());

             // Kept in a field because renderNotification uses it later, when the posted runnable
             // runs.
             renderer = NotificationHelper.getInstance(getApplicationContext());

             if (remoteMessage == null) {
                 Logger.verbose(TAG, "null remoteMessage received, exiting");
                 return;
             }


             // A message with an empty data map produces no notification here.
             if (remoteMessage.getData().size() > 0) {
                 final Bundle notificationExtras = new Bundle();
                 for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                     String key = entry.getKey();
                     // A match on this key, in any letter case, ends the whole message, even when
                     // earlier keys were already copied.
                     if (key.equalsIgnoreCase("wzrk_d")) {
                         Logger.verbose(TAG, "onMessageReceived: ignoring notification due to wzrk_id");
                         return;
                     } else if (key.equalsIgnoreCase("nt"))
                         key = "title";
                     else if (key.equalsIgnoreCase("nm"))
                         key = "message";
                     // Other keys are copied unchanged. For data {"nt":"Sale","nm":"Hi"} the
                     // bundle holds title "Sale" and message "Hi".
                     notificationExtras.putString(key, entry.getValue());

                 }

                 // The bundle is final so the runnable can capture it, and rendering runs on the
                 // main looper.
                 Handler mainHandler = new Handler(Looper.getMainLooper());
                 Runnable myRunnable = new Runnable() {
                     @Override
                     public void run() {
                         renderNotification(notificationExtras);

                     }
                 };
                 mainHandler.post(myRunnable);
             }
             }

    public void renderNotification(Bundle bundle) {
        Logger.debug(TAG, "inside countly bundle" + bundle);


        if (!isNotificationValid(bundle)) {
            Logger.verbose(TAG, "renderNotification: notification is not valid for me . returning");
            return;
        }

        // Every key and value is joined into one string only for the log line below.
        String result = "";
        for (String key : bundle.keySet())
            result += key + " -> " + bundle.get(key) + "\n";
        Logger.info(TAG, "renderNotification: " + result);


        try {

            // Missing keys pass null to their setters, except "cardType", which defaults to "",
            // and "style", which defaults to "default".
            PushNotification notif = new PushNotification(getApplicationContext());

            notif.setTitle(bundle.getString("title"));
            notif.setMessage(bundle.getString("message"));


            notif.setImage(bundle.getString("image"));

            notif.setTime(bundle.getString("timestamp"));

            notif.setType(bundle.getString("cardType", ""));

            notif.setSound(bundle.getString("soundType"));

            notif.setLargeIcon(bundle.getString("largeIcon"));

            notif.setLayout(bundle.getString("style", "default"));

            notif.setNotificationId(bundle.getString("notificationId"));

            Intent intent = new Intent();
            intent.setAction("com.renlevex.onetravel.notification.NotificationClickReceiver");
            // The explicit class routes the broadcast to NotificationClickReceiver. The bundle is
            // stored under "intent data" so the receiver can rebuild the target PendingIntent at
            // click time.
            intent.setClass(getApplicationContext(), NotificationClickReceiver.class);
            intent.putExtra("intent data", bundle);

            notif.setIntent(intent);

                   renderer.display(notif);


        }catch (Exception e){
            // Any exception while building or displaying is only logged, and the notification is
            // dropped.
            Logger.debug(TAG, e.toString());

        }


    }

    /**
     * This method determines whether notification should render on this device or not.
     * checks done
     * 1. Is the required action available when the notification is in strict mode
     * 2. Is notification having correct minimum version support
     * @param extras the extras of notification
     */
    private boolean isNotificationValid(Bundle extras) {
        // checking for nullity
        if (extras == null) {
            Logger.verbose(TAG, "notificationIsValid: not checking for validitiy of this notification as bundle is null");
            return false;
        }

        //check for strict action
        if(extras.containsKey("isStrict")) {
            // The key only has to be present to trigger this check. createIntent returns null only
            // when "isStrict" is "true" and the action is not one it knows, and it builds a real
            // PendingIntent otherwise.
            PendingIntent action = createIntent(getBaseContext(),extras);
            if(action == null) {
                Logger.info(TAG, "notificationIsValid: notification is in strict mode, and required action is not there");
                return false;
            }
        }

        // check for minimum version support
            if (extras.containsKey("minVersion")) {
                try {
                    // The version is compared with the fixed value 19, so "21" blocks the
                    // notification while "19" lets it through. A value that cannot be parsed is
                    // caught and the notification stays valid.
                    int minVersionInIntent = Integer.parseInt(extras.getString("minVersion"));
                    if (19 < minVersionInIntent) {
                        Logger.verbose(TAG, "notificationIsValid: not rendring : currunt Version: " + 19 + "\n required minumum " + minVersionInIntent);
                        return false;
                    }
                } catch (Exception e) {
                    Logger.verbose(TAG, "notificationIsValid: not checking as minVersion is sent wrong way :" + e);
                }
            }
            Logger.verbose(TAG, "notificationIsValid: all tests cleared , rendring notification");
            return true;

    }


    /**
     * Create a pendingIntent for the intended action of the notification
     */
    public static PendingIntent createIntent(Context context, Bundle extras) {
        // populate the child intent based on actions

        Intent receiveIntent;
        Intent childIntent;
        // A bundle without "action" gets "" and falls to the default branch.
        String action = extras.getString("action", "");
        String result = "";
        for (String key : extras.keySet())
            result += key + " -> " + extras.get(key) + "\n";
        Logger.info(TAG, "createIntent: " + result);
        Boolean backIsHome = false;

        if (extras.containsKey("backIsHome")&&
                extras.getString("backIsHome").equalsIgnoreCase("true")) {
            // Only the string "true", in any letter case, sets this, and it decides whether
            // HomeActivity sits under the target activity.
            backIsHome = true;
        }

        switch (action) {

            case "open-deals":
                childIntent = new Intent(BaseApplication.getContext(), HomeGridActivity.class);
                // The deals action and the add-tabs action open different activities and pass 0
                // and -1 as "switch-tab".
                childIntent.putExtra("switch-tab",0);
                break;

            case "open-add-tabs":
                childIntent = new Intent(BaseApplication.getContext(),HomeActivity.class);
                childIntent.putExtra("switch-tab",-1);
                break;

            case "open-homescreen" :
                childIntent = new Intent(BaseApplication.getContext(),HomeActivity.class);
                if (extras.containsKey("search")) {
                    childIntent.putExtra("search",extras.getString("search"));
                }
                break;

            case "open-orders" :
                childIntent = new Intent(BaseApplication.getContext(), ProfileActivity.class);
                break;

            case "open-webpage" :
                childIntent = new Intent(BaseApplication.getContext(), WebActivity.class);
                childIntent.putExtra("url", extras.getString("url"));
                break;

            default  :
                // Unlike the presence check in isNotificationValid, this needs the value "true".
                // An unknown action with "isStrict" set to "false" therefore still opens
                // HomeActivity.
                if(extras.containsKey("isStrict") && extras.getString("isStrict").equalsIgnoreCase("true")) {
                   Logger.verbose(TAG, "createIntent: notification is in strict mode and required action not found returning null");
                    return null;
                }
                childIntent = new Intent(BaseApplication.getContext(), HomeActivity.class);
                break;


        }

        // CLEAR_TOP brings an existing instance of the target to the front and removes the
        // activities above it.
        childIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (backIsHome) {
                receiveIntent = new Intent(BaseApplication.getContext(), HomeActivity.class);
                receiveIntent.putExtra("notificationClicked", extras.getString("title"));
                receiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Array order sets the back stack: HomeActivity is at the bottom and the child on
                // top, so Back from the child lands on HomeActivity.
                Intent[] taskIntent = {receiveIntent, childIntent};

                // A random request code keeps each PendingIntent separate from earlier ones with
                // the same intents. FLAG_ONE_SHOT lets it be sent only once.
                return PendingIntent.getActivities(context, new Random().nextInt(), taskIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                return PendingIntent.getActivities(context, new Random().nextInt(), new Intent[]{childIntent}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }

    }


}
