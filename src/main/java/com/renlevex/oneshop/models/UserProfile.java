/*
 * Keeps the signed-in user's name, email, token and picture in shared preferences as JSON under
 * the class's canonical name. save writes that JSON plus separate name and email keys; loadSaved
 * reads it back only while SessionUtils reports a login.
 */
package com.renlevex.oneshop.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.actions.SessionUtils;
import com.renlevex.oneshop.dao.SharedPreference;

public class UserProfile {

    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("token")
    private String token;
    @SerializedName("profilePic")
    private String profilePic;

    public static UserProfile loadSaved() {
        // Without a login the stored JSON is not read and null is returned, even if a profile is
        // still saved.
        if (SessionUtils.isLoggedIn()) {
            Context context = BaseApplication.getContext();
            SharedPreference pref = new SharedPreference();
            return new Gson().fromJson(pref.getValue(context, UserProfile.class.getCanonicalName()), UserProfile.class);
        } else
            return null;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getToken() {
        return token;
    }

    /**
     * Saving does not change login state, so loadSaved returns this profile only once SessionUtils
     * also reports a login.
     */
    public void save() {
        Context context = BaseApplication.getContext();
        SharedPreference pref = new SharedPreference();
        pref.save(context, UserProfile.class.getCanonicalName(), new Gson().toJson(this));
        // The page scripts (AutoReply) fill ##userName and ##userEmail from these keys.
        pref.save(context, "user_name", name);
        pref.save(context, "user_email", email);
    }
}
