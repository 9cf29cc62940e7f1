/*
 * Wraps CleverTap and the Facebook event logger behind a singleton that init(application) creates,
 * so getInstance() returns null before that. logEventWithParams cleans the map, sends it to
 * CleverTap, and then copies the supported value types into a Bundle for Facebook. setUserProfile
 * builds an identity from the stored "tid" or the saved UserProfile. It also sets the Crashlytics
 * and Facebook user ids.
 */
package com.renlevex.oneshop.extras;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.models.UserProfile;

import java.util.HashMap;
import java.util.Iterator;

public class Analytics {

  private final AppEventsLogger facebookLogger;
  private CleverTapAPI cleverTap;
  private static Analytics instance;

  private static final String TAG = Analytics.class.getCanonicalName();

  public Analytics(Application application) {

    com.clevertap.android.sdk.ActivityLifecycleCallback.register(application);

    com.facebook.FacebookSdk.sdkInitialize(application);

    // On either CleverTap exception only the stack trace is printed, and cleverTap is left null.
    try {
      cleverTap = CleverTapAPI.getInstance(application);
    } catch (CleverTapMetaDataNotFoundException e) {
      e.printStackTrace();
    } catch (CleverTapPermissionsNotSatisfied cleverTapPermissionsNotSatisfied) {
      cleverTapPermissionsNotSatisfied.printStackTrace();
    }

      facebookLogger = AppEventsLogger.newLogger(BaseApplication.getAppContext());
  }

  public static Analytics getInstance() {
    return instance;
  }

  public synchronized void logEvent(String eventName) {
    logEventWithParams(eventName, null);
  }

  /**
   * Mutates the caller's map: null or empty values become "NA", and "callingSource" is added or
   * overwritten. Replacing the values of existing keys during keySet iteration does not change the
   * key set, so the loop does not throw ConcurrentModificationException.
   */
  public synchronized void logEventWithParams(String eventName, HashMap eventData) {

    if (eventData == null) {
        eventData = new HashMap();
    }

    for (Object key : eventData.keySet()) {

        if(eventData.get(key) == null || eventData.get(key).toString().isEmpty()){
            eventData.put(key,"NA");
        }

    }

      eventData.put("callingSource", AppConstants.callingApp);
    // Keys must be Strings for the cast below. Values of other types, such as Long, reach
    // CleverTap but are left out of the Facebook bundle.
    cleverTap.pushEvent(eventName, eventData);

    Bundle bundle = new Bundle();

    Iterator it = eventData.keySet().iterator();
    while (it.hasNext()) {
      String key = (String) it.next();
      Object value = eventData.get(key);

      if (value instanceof Integer) {
        bundle.putInt(key, (Integer) value);
      } else if (value instanceof Boolean) {
        bundle.putBoolean(key, (Boolean) value);
      } else if (value instanceof Double) {
        bundle.putDouble(key, (Double) value);
      } else if (value instanceof Float) {
        bundle.putFloat(key, (Float) value);
      } else if (value instanceof String) {
        bundle.putString(key, (String) value);
      }
    }

    // An empty bundle means no value had a supported type, and the event is then sent without
    // parameters.
    if (bundle.keySet().size() > 0) {
        facebookLogger.logEvent(eventName, bundle);
    } else {
        facebookLogger.logEvent(eventName);
    }
  }

  /**
   * Identity defaults to tid and becomes the email when a saved profile exists. loadSaved() is
   * called once to test and again to read.
   */
  public synchronized void setUserProfile() {
    HashMap<String, Object> profile = new HashMap<>();

      SharedPreference sharedPreference=new SharedPreference();
      String tid = sharedPreference.getValue(BaseApplication.getAppContext(), "tid");
    profile.put("Tid", tid);
    profile.put("Identity", tid);

    if (UserProfile.loadSaved() != null) {
      UserProfile userProfile = UserProfile.loadSaved();
      profile.put("Identity", userProfile.getEmail());
      profile.put("Name", userProfile.getName());
      profile.put("Email", userProfile.getEmail());
      profile.put("Photo", userProfile.getProfilePic());
      Crashlytics.setUserEmail(userProfile.getEmail());
      Crashlytics.setUserName(userProfile.getName());
      Crashlytics.setUserIdentifier(userProfile.getEmail());
      AppEventsLogger.setUserID(userProfile.getEmail());
    } else {
      Crashlytics.setUserIdentifier(tid);
      AppEventsLogger.setUserID(tid);
    }
    cleverTap.pushProfile(profile);
  }

  /**
   * Registers the current FCM token with CleverTap. That token can be null before one has been
   * issued.
   */
  public void sendRegistrationId() {
      String regId = FirebaseInstanceId.getInstance().getToken();
    Log.d(TAG, "sendRegId: " + regId);
    cleverTap.pushFcmRegistrationId(regId, true);
  }

  public static void init(Application application) {
    instance = new Analytics(application);
  }
  }
