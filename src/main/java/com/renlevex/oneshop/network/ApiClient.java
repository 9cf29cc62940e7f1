/*
 * Sends form-encoded POST requests through the shared Volley queue, adds fixed and stored
 * parameters to every call and reports results to an ApiCallback. For URLs that ResponseCache
 * marks as cacheable, a fresh cached body is returned without touching the network. Each
 * successful reply to such a URL is stored, and on a network error a cached copy is handed to
 * onSuccess instead of failing. The device id is read once into a static field and reused by all
 * instances.
 */
package com.renlevex.oneshop.network;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.extras.Logger;
import com.renlevex.oneshop.network.cache.ResponseCache;

import java.util.HashMap;
import java.util.Map;

/**
 * This API Client will format the POST request and do the actual call
 */
public class ApiClient {
    /**
     * Tags for logging
     */
    private static final String TAG = ApiClient.class.getCanonicalName();
    private VolleySingleton volleySingleton;
    private RequestQueue requestQueue;

    private Context context;
    /**
     * Shared across instances: the first constructor call fills it from ANDROID_ID, and later
     * calls leave it as it is.
     */
    private static String deviceId = "";

    SharedPreference preferences = new SharedPreference();

    public ApiClient(Context context) {
        volleySingleton = VolleySingleton.getInstance();

        requestQueue = volleySingleton.getRequestQueue();

        this.context = context;
        if(deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
    }

    // POST API
    public void request(final String url,final HashMap<String, String> params,
                        final ApiCallback callback) {

        // When the caller passes a map, that same map receives the defaults, so the caller sees
        // the added keys afterwards.
        final HashMap<String, String> allParams;

        if(params == null) allParams = new HashMap<>();
        else allParams = params;

        // Add default params in all calls
        allParams.put("versionName", "1.0.9");
        // The defaults are put after the caller's entries, so they overwrite any caller key of the
        // same name, such as apiKey or country.
        allParams.put("apiVersion", String.valueOf(19));
        allParams.put("os", "android");
        allParams.put("country", preferences.getValue(context,"iso3"));
        allParams.put("tid", preferences.getValue(context,"tid"));
        allParams.put("apiKey", preferences.getValue(context,"apiKey"));
        allParams.put("callingApp", AppConstants.callingApp);

        allParams.put("deviceId", deviceId);
        // If reading the id fails, only androidId is left out and the request still goes out.
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            allParams.put("androidId",androidId);

        }catch(Exception e){

        }

        // Serve the cached response if this url is cached
        if(ResponseCache.shouldUseCache(url)) {
            // Check if the cache is fresh
            if (ResponseCache.isFresh(url, allParams)) {
                // A null body here falls through to a network request, even though the entry was
                // judged fresh.
                String stringResponse = ResponseCache.getFreshBody(url, allParams);
                if (stringResponse != null) {
                    if (callback != null)
                        callback.onSuccess(stringResponse);
                    // Returning here means no network call is made, even when callback is null.
                    return;
                }
            }
        }

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Each successful reply to a cacheable URL is stored along with the URL
                        // and the full parameter map before the callback runs.
                        if(ResponseCache.shouldUseCache(url))
                            ResponseCache.store(url, response, allParams);

                        Logger.debug(TAG, "onResponse: url:\n"+url+"\nresponse: " + response);
                        if(callback != null)
                            callback.onSuccess(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(error.networkResponse != null)
                            Logger.error(TAG, "error : "+url+" errorCode: "+error.networkResponse.statusCode);
                        else
                            Logger.error(TAG, "error "+url+" error: "+error.toString());
                        // Without a callback there is nobody to hand a backup to, so the cache is
                        // not consulted.
                        if(callback == null) return;

                        // A cacheable URL with an entry that ResponseCache reports as cached is
                        // answered from that copy, and the caller cannot tell it from a live
                        // reply.
                        if (ResponseCache.shouldUseCache(url) && ResponseCache.isCached(url, allParams)) {
                            Logger.error(TAG, "error using Backed up version");
                            callback.onSuccess(ResponseCache.getStaleBody(url, allParams));
                        } else {
                            Logger.error(TAG, "error no backup found, so throwing error");
                            callback.onError(error.toString());
                        }

                    }
                }) {

            // Volley calls this to build the POST body. The log copy masks apiKey, while the real
            // map goes out unchanged.
            @Override
            protected Map<String, String> getParams() {
                // Mask the API key before logging
                HashMap<String, String> loggedParams = new HashMap<>(allParams);
                loggedParams.put("apiKey", "***");
                Logger.debug(TAG, url+"\n"+loggedParams.toString());
                String curl = "";
                // Builds key=value& pairs in HashMap iteration order for a curl line that can be
                // pasted from the debug log.
                for (String key : loggedParams.keySet()) {
                    curl += key + "=" + loggedParams.get(key) + "&";
                }
                curl = "apiCall: " + url + "\n\n curl -X POST \\\n"
                        + url
                        + "\\\n-H 'cache-control: no-cache' \\\n-H 'content-type: application/x-www-form-urlencoded' \\\n-d '"
                        + curl + "'\n\n";
                Logger.debug(TAG, "curl: " + curl);

                return allParams;
            }
        };

        // Tagging by URL lets RequestQueue.cancelAll(url) drop pending calls to one endpoint.
        request.setTag(url);

        // Retries after the first attempt: 2 in general and 3 for the app's base URL, both with
        // Volley's default timeout and backoff.
        int retries = 2;
        if (url.startsWith(AppConstants.baseUrl)) {
            retries = 3;
        }
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Without a callback the reply is still cached when the URL is cacheable, but nobody is
     * notified.
     */
    public void request(final String url,final HashMap<String, String> params){
        request(url, params,null);
    }

    /**
     * Sends only the default parameters.
     */
    public void request(final String url,final ApiCallback callback) {
        request(url, null,callback);
    }
}
