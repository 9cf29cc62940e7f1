/*
 * Decides login state from stored preferences alone: a user is logged in when a non-empty value is
 * stored under UserProfile's canonical class name.
 */
package com.renlevex.oneshop.actions;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.models.UserProfile;

public class SessionUtils {

    private static final String tag = SessionUtils.class.getCanonicalName();

    public static Boolean isLoggedIn() {

        String rawData = new SharedPreference().getValue(BaseApplication.getContext(),
                UserProfile.class.getCanonicalName());

        // Only emptiness is checked. The stored profile data is not parsed or validated.
        if (rawData.isEmpty())
            return false;

        return true;
    }
}
