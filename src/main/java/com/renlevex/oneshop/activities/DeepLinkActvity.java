/*
 * Opens an incoming link in WebActivity, but first makes sure the device has a "tid" saved in
 * shared preferences. onCreate checks that value. When it is empty, registerDevice posts device
 * details to the tid endpoint and then calls openDeepLink, either after a reply or once its
 * retries run out. When a tid is already saved, openDeepLink runs at once. openDeepLink passes the
 * link through AffiliateUtils, logs it, hands it to WebActivity and finishes this activity.
 */
package com.renlevex.oneshop.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.extras.AffiliateUtils;
import com.renlevex.oneshop.extras.AppUtils;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.network.ApiCallback;
import com.renlevex.oneshop.network.ApiClient;

import java.util.HashMap;

import org.json.JSONObject;

public class DeepLinkActvity extends BaseActivity {

    SharedPreference prefs = new SharedPreference();
    /**
     * Counts failed registration attempts for this instance. onError retries while the count stays
     * below 4, so at most four requests go out: failures 1, 2 and 3 retry, and failure 4 gives up.
     */
    private int retryCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);

        // An empty "tid" means the device was never registered, so registration has to finish or
        // run out of retries before the link opens.
        if (prefs.getValue(this,"tid").isEmpty()){
            registerDevice();
        }
        else{
            openDeepLink();
        }
    }


    private void registerDevice(){

        HashMap<String, String> params = new HashMap<>();
        params.put("deviceName", AppUtils.getDeviceName());
        params.put("deviceSdkVer", AppUtils.getOsVersion());
        params.put("device", Build.DEVICE);
        params.put("model", Build.MODEL);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("brand", Build.BRAND);
        params.put("osVersion", Build.VERSION.SDK_INT + "");
        params.put("osCodeName", Build.VERSION.CODENAME + "");

        new ApiClient(this).request(AppConstants.tidUrl,params,new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {


                    JSONObject jsonObject = new JSONObject(response);
                    // Only an "ok" status saves tid and apiKey. Any other status still goes on to
                    // the registered callbacks and opens the link without saving anything.
                    if (jsonObject.optString("status").equalsIgnoreCase("ok")) {
                        JSONObject results = jsonObject.getJSONObject("results");
                        String tid = results.getString("tid");
                        String apiKey = results.getString("apiKey");

                        new SharedPreference().save(getBaseContext(),"tid",tid);
                        new SharedPreference().save(getBaseContext(),"apiKey",apiKey);

                    }

                    BaseApplication.onDeviceRegistered();
                    Analytics.getInstance().setUserProfile();

                    openDeepLink();
                } catch (Exception e) {
                    // A missing results, tid or apiKey field throws here and counts as one failed
                    // attempt.
                    onError(e.toString());
                }
            }

            @Override
            public void onError(String error) {
                 retryCount++;

                if (retryCount<4){
                    registerDevice();
                }
                else {
                    // After the fourth failure the link still opens, even without a tid.
                    openDeepLink();
                }



            }
        });

    }


    private void openDeepLink() {

        // Without link data nothing is launched, and this activity is not finished.
        if (getIntent() == null || getIntent().getDataString() == null) {
            return;
        }

        String url = AffiliateUtils.applyAffiliateTag(getIntent().getDataString());

        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        Analytics.getInstance().logEventWithParams("Deeplink opened", params);


        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url",url);
        // CLEAR_TOP removes any activities above an existing WebActivity in its task. NEW_TASK
        // lets the launch start a task when needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }
}
