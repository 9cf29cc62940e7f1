// Stand-in for CleverTap's ActivityLifecycleCallback (com.clevertap.android.sdk), which is not
// served. There is no CleverTap server: it keeps the application it is given and logs it.
package com.clevertap.android.sdk;

import android.app.Application;
import android.util.Log;

public class ActivityLifecycleCallback {

    static Application application;

    /**
     * Unlike CleverTap, which hooks activity lifecycle callbacks, this only keeps the application.
     */
    public static synchronized void register(Application application) {
        ActivityLifecycleCallback.application = application;
        Log.i(CleverTapAPI.TAG, "Registered " + application.getPackageName());
    }
}
