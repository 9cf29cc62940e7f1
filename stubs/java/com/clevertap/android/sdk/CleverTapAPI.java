// Stand-in for CleverTap's CleverTapAPI (com.clevertap.android.sdk), which is not served. There
// is no CleverTap server: it keeps the profile and push token it is given and logs every call.
package com.clevertap.android.sdk;

import android.content.Context;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.HashMap;
import java.util.Map;

/**
 * A single shared instance merges each pushed profile into one map, and later values replace
 * earlier ones under the same key.
 */
public class CleverTapAPI {

    static final String TAG = "CleverTap";
    private static CleverTapAPI instance;

    private final Map<String, Object> profile = new HashMap<>();
    private String fcmRegistrationId;

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new CleverTapAPI();
            Log.i(TAG, "Instance for " + context.getPackageName());
        }
        return instance;
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        Log.i(TAG, "Event " + eventName + " " + eventActions);
    }

    public synchronized void pushProfile(Map<String, Object> profile) {
        this.profile.putAll(profile);
        Log.i(TAG, "Profile " + this.profile);
    }

    public synchronized void pushFcmRegistrationId(String fcmId, boolean register) {
        fcmRegistrationId = register ? fcmId : null;
        Log.i(TAG, "FCM registration id " + fcmRegistrationId);
    }
}
