/*
 * Holds the backend base URL, the endpoint URLs built from it, and the calling-app name. Every URL
 * is joined to baseUrl once, when the class is first loaded.
 */
package com.renlevex.oneshop;

import com.renlevex.oneshop.network.cache.CachePolicies;

public class AppConstants {
    /**
     * Read from the "backend.url" system property, with the built-in default used when it is
     * unset. The final URLs below are concatenated during class initialization, so assigning a new
     * baseUrl afterwards leaves all of them unchanged.
     */
    public static String baseUrl = System.getProperty("backend.url", "https://api.travelapp.example/");
    /**
     * This is only a default: BaseApplication.onCreate replaces it with the saved preference value
     * when one exists.
     */
    public static String callingApp = "onetravel";
    public final static Class cachePoliciesClass = CachePolicies.class;
    public final static String suggestionsUrl = baseUrl + "config/v1/getSuggestions";
    public final static String affiliatesUrl = baseUrl + "config/v1/getAffilaites";
    public final static String countriesUrl = baseUrl + "config/v1/getCountries";
    public final static String trendingTermsUrl = baseUrl + "config/v1/getTrendingTerms";
    public final static String scriptsUrl = baseUrl + "config/v1/getScripts";
    public final static String homeUrl = baseUrl + "config/v1/getHome";

    public final static String accountInfoUrl = baseUrl + "auth/v1/accountInfo";
    public final static String registerFcmUrl = baseUrl + "auth/v1/registerFCM";
    public final static String tidUrl = baseUrl + "auth/v1/getTID";
    public final static String loginUrl = baseUrl + "auth/v1/login";

    public final static String orderHistoryUrl = baseUrl + "bookings/v1/orderHistory";

    public final static String saveBookingUrl = baseUrl + "bookings/v1/saveBooking";

    public AppConstants() {
    }
}
