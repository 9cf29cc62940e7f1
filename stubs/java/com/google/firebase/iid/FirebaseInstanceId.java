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
    private static FirebaseInstanceId instance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /** Uses the running application, found through the framework's ActivityThread. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new FirebaseInstanceId(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application to keep the token in", e);
            }
        }
        return instance;
    }

    public String getToken() {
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
}
