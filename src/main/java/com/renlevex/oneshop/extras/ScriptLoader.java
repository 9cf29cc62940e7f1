/*
 * Fetches a JSON object of scripts from AppConstants.scriptsUrl and stores each entry in
 * AutoReplyStore under its key. After the first successful response, load() returns early for the
 * rest of the process. An error response leaves loaded false, so a later call retries, and calls
 * made while a request is pending each send another request.
 */
package com.renlevex.oneshop.extras;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.models.autoreply.AutoReply;
import com.renlevex.oneshop.models.autoreply.AutoReplyStore;
import com.renlevex.oneshop.network.ApiCallback;
import com.renlevex.oneshop.network.ApiClient;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ScriptLoader {

    private static final String TAG = ScriptLoader.class.getCanonicalName();
    private static Boolean loaded = false;

    public static void load() {
        if (loaded)
            return;

        HashMap<String, String> params = new HashMap<>();
        ApiClient client = new ApiClient(BaseApplication.getAppContext());

        client.request(AppConstants.scriptsUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Set before parsing, so even a body that is not valid JSON counts as loaded and
                // is not fetched again.
                loaded = true;

                try {
                    // The store is cleared first, so a failed parse leaves it empty rather than
                    // mixed with old entries.
                    AutoReplyStore.clear();
                    JSONObject jsonObject = new JSONObject(data);

                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // The per-key catch skips one malformed script without losing the others.
                        try {
                            AutoReplyStore.save(key,
                                    AutoReply.parse(jsonObject.getString(key))
                            );
                        } catch (Exception e) {
                            Logger.log(TAG, "not adding script invalid format");
                        }
                    }

                } catch (JSONException e) {
                    Logger.log(TAG, e.toString());
                }
            }

            @Override
            public void onError(String message) {
                Logger.log(TAG, "onError: " + message);
            }
        });
    }
}
