// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which is not served.
// There is no Firebase server: one random token is issued per install and kept in the app's
// SharedPreferences. Issuing it starts the app's FirebaseInstanceIdService, as Firebase does.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns a token at once; the real getToken() can return null until one is fetched.
     */
    public synchronized String getToken() {
        Context context = currentApplication();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
            context.startService(new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH)
                    .setPackage(context.getPackageName()));
        }
        return token;
    }

    /** The running application, found through the framework's ActivityThread. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep the token in", e);
        }
    }
}
