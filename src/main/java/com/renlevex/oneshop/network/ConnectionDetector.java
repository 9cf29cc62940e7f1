/*
 * Answers connectivity questions using ConnectivityManager: whether any network is connected, and
 * a type and subtype description of the active network. isConnectedFast reads the active network,
 * maps its type and subtype through Connection_TYPE and returns that map's string form.
 * isConnectionFast separately rates a type and subtype pair as fast or slow and is not used by
 * isConnectedFast. Both context-taking paths fall back to the application context from
 * BaseApplication when given null.
 */
package com.renlevex.oneshop.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renlevex.oneshop.BaseApplication;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class contains method to detect whether device is connected to internet
 * or not
 */
public class ConnectionDetector implements Serializable {

    private static String TAG = ConnectionDetector.class.getSimpleName();
    /**
     * May be null at construction; isConnectedToInternet then replaces it with the application
     * context and keeps it for later calls.
     */
    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * Returns true as soon as any network in getAllNetworkInfo reports CONNECTED, not only the
     * active one. A missing ConnectivityManager, a null list or an empty list gives false.
     */
    public boolean isConnectedToInternet() {
        if (_context == null) {
            _context = BaseApplication.getAppContext();
        }
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            @SuppressWarnings("unused")
            NetworkInfo active = connectivity.getActiveNetworkInfo();

            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when there is no active network or it is not connected. Otherwise it returns
     * the string form of the Connection_TYPE map, for example a string holding Type=WIFI and
     * SubType=WIFI on Wi-Fi.
     */
    public String isConnectedFast(Context context) {
        if (context == null)
            context = BaseApplication.getAppContext();
        // The context passed here is used, not the stored _context field.
        NetworkInfo info = getNetworkInfo(context);
        if (info != null && info.isConnected()) {
            int type = info.getType();
            int subType = info.getSubtype();
            String status = String.valueOf(Connection_TYPE(type, subType));
            return status;
        }
        return null;
    }

    /**
     * Returns the active network's info, or null when none is active.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Builds a two-key map in which Type is WIFI or MOBILE and SubType names the cellular
     * technology. Every type other than Wi-Fi and mobile, such as Ethernet, is reported as MOBILE
     * with SubType UNKNOWN, so Type alone cannot tell a cellular link from other links.
     */
    public static HashMap<String, String> Connection_TYPE(int type, int subType) {
        HashMap<String, String> map = new HashMap<>();
        if (type == ConnectivityManager.TYPE_WIFI) {
            map.put("Type", "WIFI");
            map.put("SubType", "WIFI");

            return map;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Each listed TelephonyManager constant yields its own constant name as SubType; for
            // example, NETWORK_TYPE_LTE gives "NETWORK_TYPE_LTE".
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_1xRTT");
                    return map;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_CDMA");
                    return map;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_EDGE");
                    return map;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_EHRPD");
                    return map;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_EVDO_0");
                    return map;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_EVDO_A");
                    return map;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_EVDO_B");
                    return map;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_GPRS");
                    return map;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_HSDPA");
                    return map;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_HSPA");
                    return map;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_HSPAP");
                    return map;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_HSUPA");
                    return map;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_IDEN");
                    return map;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_LTE");
                    return map;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_UMTS");
                    return map;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "NETWORK_TYPE_UNKNOWN");
                    return map;
                // Subtypes that are not listed, such as NETWORK_TYPE_NR, get the generic SubType
                // MOBILE, which differs from the explicit NETWORK_TYPE_UNKNOWN case.
                default:
                    map.put("Type", "MOBILE");
                    map.put("SubType", "MOBILE");
                    return map;

            }
        } else {
            // This branch covers every type that is neither Wi-Fi nor mobile.
            map.put("Type", "MOBILE");
            map.put("SubType", "UNKNOWN");
            return map;
        }
    }

    /**
     * Rates Wi-Fi as fast and every type that is neither Wi-Fi nor mobile as slow. For mobile,
     * 1xRTT, CDMA, EDGE, GPRS and IDEN are slow, while EVDO_0, EVDO_A, EVDO_B, HSDPA, HSPA, HSUPA,
     * HSPAP, UMTS, EHRPD and LTE are fast.
     */
    public static boolean isConnectionFast(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
                // Subtypes not listed in this switch, including newer technologies such as
                // NETWORK_TYPE_NR, are rated slow.
                default:
                    return false;
            }
        } else {
            return false;
        }
    }
}
