/*
 * Handles a Firebase token refresh. It reads the new registration token and asks the application
 * to register it. It then broadcasts the token locally as the "token" extra of a
 * "registrationComplete" intent and passes it to the Facebook app-events logger for push tracking.
 */
package com.renlevex.oneshop.notifications;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.renlevex.oneshop.BaseApplication;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseInstanceIDService";


    @Override
    public void onTokenRefresh() {

        super.onTokenRefresh();

         //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

         BaseApplication.registerFcmToken();

        // Notify listeners that registration has completed
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        // A local broadcast reaches only receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(MyFirebaseInstanceIDService.this).sendBroadcast(registrationComplete);


         AppEventsLogger.setPushNotificationsRegistrationId(refreshedToken);


    }
}
