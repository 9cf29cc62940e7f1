/*
 * Application subclass that exposes the app-wide context and a lazily opened database session to
 * static callers. At startup it reconciles the calling-app name with preferences, starts crash
 * reporting and analytics, applies the default font and theme, and detects the country when none
 * is stored. The static helpers send the Firebase token and fetch account details through
 * ApiClient. Every static helper reads appContext, so they work only after onCreate has run.
 */
package com.renlevex.oneshop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renlevex.oneshop.actions.CountryHelper;
import com.renlevex.oneshop.actions.FontUtils;
import com.renlevex.oneshop.dao.DaoMaster;
import com.renlevex.oneshop.dao.DaoSession;
import com.renlevex.oneshop.dao.RecentSearchDao;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.network.ApiCallback;
import com.renlevex.oneshop.network.ApiClient;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication  extends MultiDexApplication {
    /**
     * Assigned in onCreate and returned by both getAppContext and getContext.
     */
    private static Context appContext;
    /**
     * Null until the first getDatabase call, then reused for every later call.
     */
    private static DaoSession database;
    public static Context getAppContext() {
        return BaseApplication.appContext;
    }

    public static DaoSession getDatabase() {
        // The first call opens or creates the "onetravel-db" file and starts a session on it. It
        // then calls createTable with true for the recent-search table. Later calls return the
        // cached session without touching the database again.
        if (database == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                    getContext(),"onetravel-db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            database = daoMaster.newSession();
            RecentSearchDao.createTable(database.getDatabase(),true);

        }


        return database;
    }

    public static Context getContext() {
        return appContext;
    }
    public static void registerFcmToken() {
        // The current token is put under the "fcm" key and posted to the register endpoint. This
        // two-argument request passes no callback.
        String fcm = FirebaseInstanceId.getInstance().getToken();
        HashMap<String, String> params=new HashMap<>();
        params.put("fcm",fcm);

        ApiClient client = new ApiClient(getContext());
        client.request(AppConstants.registerFcmUrl, params);

    }

    public static void fetchAccountInfo() {
        ApiClient client=new ApiClient(appContext);
        client.request(AppConstants.accountInfoUrl, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // When the JSON parses, the "pro" flag and "referUrl" are saved. The org.json opt
                // getters store false or an empty string for missing keys. A malformed response
                // only prints a stack trace and leaves both preferences as they were.
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    SharedPreference preference=new SharedPreference();
                    preference.putBoolean(appContext,jsonObject.optBoolean("pro"),"pro");
                    preference.save(appContext,"referUrl",jsonObject.optString("referUrl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Errors are ignored, so the stored account values keep whatever they held before.
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Called once the device has its tid; the token and the account info need it.
     */
    public static void onDeviceRegistered() {
        // Token registration is sent before the account fetch here; onUserLoggedIn makes the same
        // two calls in the reverse order.
        registerFcmToken();
        fetchAccountInfo();
    }

    /**
     * Called once a login has stored the user's token as the new tid.
     */
    public static void onUserLoggedIn() {
        fetchAccountInfo();
        registerFcmToken();
    }

    /**
     * Runs before each home request; the request sends the stored country, so it is detected
     * here when none is stored yet.
     */
    public static void prepareHomeRequest() {
        ((BaseApplication) appContext).detectCountry();
    }

    /**
     * Called when the tab list has been built; nothing depends on it yet.
     */
    public static void onTabsShown() {
    }
    @Override
    public void onCreate() {
        // The context is set before Analytics.init and super.onCreate, so any code they reach that
        // reads getAppContext already sees this instance.
        appContext=this;
        Analytics.init(this);
        super.onCreate();
        SharedPreference preference = new SharedPreference();
        String callingApp = preference.getValue(this,"callingApp","");
        // An empty stored value means nothing has been saved yet, so the compiled default is
        // persisted. Otherwise the saved name overwrites AppConstants.callingApp for the rest of
        // the process.
        if (callingApp.isEmpty()) {
            callingApp = AppConstants.callingApp;
            preference.save(this, "callingApp", callingApp);
        } else {
            AppConstants.callingApp= callingApp;

        }
        Fabric.with(this, new Crashlytics());
        Analytics.getInstance().sendRegistrationId();
        FontUtils.applyDefaultFont(this,"SERIF", "fonts/AvenirLTStd-Roman.otf");
        Analytics.getInstance().logEvent("OneTravel Launched");
        setTheme(R.style.AppTheme);
        String iso3 = preference.getValue(this,"iso3");
        // detectCountry repeats this empty check itself, so calling it again after a code has been
        // stored does nothing.
        if (iso3.isEmpty()) {
            detectCountry();
        }
    }
    public void detectCountry() {
        SharedPreference pref = new SharedPreference();
        String iso3 = pref.getValue(this,"iso3");
        if (!iso3.isEmpty()) {
            return;
        }
        // The network's two-letter code is mapped to its three-letter form, e.g. "in" becomes
        // "IND" via Locale.getISO3Country. Both the CountryHelper name and the code are then
        // saved. Any exception, such as the MissingResourceException thrown for a code with no
        // three-letter form, is swallowed. In that case nothing is saved and a later call tries
        // again.
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String countryCode = tm.getNetworkCountryIso();
                Locale loc = new Locale("", countryCode);
                iso3 = loc.getISO3Country();
                pref.save(this,"country",CountryHelper.getCountryName(iso3));
                pref.save(this,"iso3",iso3);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Analytics.getInstance().logEvent("OneTravel Terminated");
    }
}
