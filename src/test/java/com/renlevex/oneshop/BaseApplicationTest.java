/*
 * Robolectric tests of the application's start-up, run under HostRunner. They check that the
 * calling app is stored and carried on launch events and on requests. They also check country
 * detection from the network, device registration through a deep link, and push-token registration
 * on a token refresh. Each test first gives the device its Android ID, then reads results from
 * stored preferences, from logged analytics events or, by reflection, from the shared backend's
 * accounts.
 */
package com.renlevex.oneshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.renlevex.oneshop.activities.DeepLinkActvity;
import com.renlevex.oneshop.activities.WebActivity;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.network.ApiClient;
import com.renlevex.oneshop.notifications.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(HostRunner.class)
public class BaseApplicationTest {
    /**
     * Used with the application context to seed and read the values the app stores.
     */
    private final SharedPreference prefs = new SharedPreference();

    /** The events the CleverTap stand-in was given, as it logs them. */
    private static String events() {
        StringBuilder out = new StringBuilder();
        // Only messages that start with "Event " are kept, one per line, so a test can search the
        // joined text and print it when an assertion fails.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CleverTap")) {
            if (item.msg.startsWith("Event ")) out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    /** The push token the backend keeps for a tid. */
    static String backendFcm(String tid) throws Exception {
        // Reads the backend's private accounts map by reflection, keyed by tid. An unknown tid
        // gives a null account, and the next line then fails with NullPointerException.
        Field accounts = HostRunner.backend.getClass().getDeclaredField("accounts");
        accounts.setAccessible(true);
        Object account = ((Map<?, ?>) accounts.get(HostRunner.backend)).get(tid);
        Field fcm = account.getClass().getDeclaredField("fcm");
        fcm.setAccessible(true);
        return (String) fcm.get(account);
    }

    @Test
    public void startStoresTheCallingAppAndEveryEventCarriesIt() {
        Host.device();
        Application app = RuntimeEnvironment.getApplication();
        // The first start, driven by the runner, stored the built-in default.
        assertEquals("onetravel", prefs.getValue(app, "callingApp"));
        assertTrue(events(), events().contains("Event OneTravel Launched {callingSource=onetravel}"));
        // A stored callingApp wins over the built-in default on the next start.
        prefs.save(app, "callingApp", "tripapp");
        try {
            // onCreate is called again by hand to replay a start while the stored value is
            // present.
            app.onCreate();
            assertEquals("tripapp", AppConstants.callingApp);
            assertTrue(events(), events().contains("Event OneTravel Launched {callingSource=tripapp}"));
            HashMap<String, String> params = new HashMap<>();
            // request fills params in place, so the map afterwards shows what a request carries.
            new ApiClient(app).request(AppConstants.accountInfoUrl, params);
            assertEquals("tripapp", params.get("callingApp"));
        } finally {
            // AppConstants.callingApp is static and outlives this test, so it is put back even
            // when an assertion fails.
            AppConstants.callingApp = "onetravel";
        }
    }

    @Test
    public void firstRunDetectsTheCountryFromTheNetwork() {
        Host.device();
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The app cannot map this code, so iso3 stays empty and no country is stored.
        shadowOf(tm).setNetworkCountryIso("zz");
        BaseApplication.prepareHomeRequest();
        assertEquals("", prefs.getValue(app, "iso3"));
        shadowOf(tm).setNetworkCountryIso("in");
        BaseApplication.prepareHomeRequest();
        // The code "in" becomes the three-letter code and the country name.
        assertEquals("IND", prefs.getValue(app, "iso3"));
        assertEquals("India", prefs.getValue(app, "country"));
        shadowOf(tm).setNetworkCountryIso("fr");
        BaseApplication.prepareHomeRequest();
        // Once a country is stored it is kept, so a later network code of "fr" does not replace
        // it.
        assertEquals("IND", prefs.getValue(app, "iso3"));
    }

    @Test
    public void deepLinkRegistersTheDeviceAndLaterRequestsSendItsTidAndApiKey() throws Exception {
        Host.device();
        Application app = RuntimeEnvironment.getApplication();
        // Opening a link on a device with no tid makes the app register the device with the
        // backend before handing on.
        Robolectric.buildActivity(DeepLinkActvity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://shop.example.com/item/1"))).setup();
        // Six seconds of looper time, with the real network running, let registration and its
        // follow-up calls finish.
        Host.settle(6000);
        String tid = prefs.getValue(app, "tid");
        String apiKey = prefs.getValue(app, "apiKey");
        assertFalse(tid.isEmpty() || apiKey.isEmpty());
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Registration hands on to the push token and the account info.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backendFcm(tid));
        // The refer link ends with the tid the backend issued.
        assertTrue(prefs.getValue(app, "referUrl").endsWith(tid));
        HashMap<String, String> params = new HashMap<>();
        new ApiClient(app).request(AppConstants.accountInfoUrl, params);
        // Later requests carry the stored tid and apiKey in their parameters.
        assertEquals(tid, params.get("tid"));
        assertEquals(apiKey, params.get("apiKey"));
    }

    @Test
    public void aTokenRefreshRegistersTheTokenWithTheBackend() throws Exception {
        Host.device();
        // A device registered before the token was issued.
        prefs.save(RuntimeEnvironment.getApplication(), "tid", "t-refresh");
        // create and then startCommand deliver the token-refresh intent as the system would, with
        // flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH)).create().startCommand(0, 1);
        // The token is sent over the network, so the looper is run for four seconds before the
        // backend is checked.
        Host.settle(4000);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backendFcm("t-refresh"));
    }
}
