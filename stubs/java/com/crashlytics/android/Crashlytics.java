// Stand-in for Crashlytics (com.crashlytics.android), which is not served. There is no
// crash-report server: it keeps the user it is given and writes it to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static String userIdentifier;
    private static String userEmail;
    private static String userName;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.i(TAG, "User identifier: " + identifier);
    }

    public static void setUserEmail(String email) {
        userEmail = email;
        Log.i(TAG, "User email: " + email);
    }

    public static void setUserName(String name) {
        userName = name;
        Log.i(TAG, "User name: " + name);
    }

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
