/*
 * Runs Google Sign-In and trades the resulting ID token for an app login. onCreate logs the page
 * view and builds options that ask for an ID token for the server client id plus the email. It
 * then starts the sign-in intent straight away, so the screen is only a host for that flow.
 * onActivityResult takes the signed-in account and posts its token to the login endpoint. A parsed
 * UserProfile, saved together with its token as "tid", marks success. Every path that reaches
 * onLoginFailed or onLoginSucceeded finishes the activity with result code 3 or 2. HomeActivity
 * reads code 2 with request 1 as a completed login.
 */
package com.renlevex.oneshop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.models.UserProfile;
import com.renlevex.oneshop.network.ApiCallback;
import com.renlevex.oneshop.network.ApiClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLoginActivity extends BaseActivity {

    /**
     * The client is built from signInOptions and only used to produce the sign-in intent.
     */
    private GoogleSignInClient signInClient;
    GoogleSignInOptions signInOptions;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        HashMap<String, String> params = new HashMap<>();
        params.put("provider", "google");
        Analytics.getInstance().logEventWithParams("Login Page Opened", params);

        applyStatusBarColor();
        signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(R.string.server_client_id))
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(this, signInOptions);
        Intent signInIntent = signInClient.getSignInIntent();
        // Request code 1 tags the sign-in intent, but onActivityResult never checks it or the
        // result code.
        startActivityForResult(signInIntent, 1);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed sign-in shows up as an ApiException from getResult. It is handled
        // as a failure with the reason "Google Server End".
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            // An ID token is present only because the options called requestIdToken with the
            // server client id.
            loginWithToken(account.getIdToken());
        } catch (ApiException e) {
            onLoginFailed();
            HashMap<String, String> params = new HashMap<>();
            params.put("provider", "google");
            params.put("reason", "Google Server End");
            params.put("error", e.toString());
            Analytics.getInstance().logEventWithParams("Login Failed", params);
        }
    }

    private void loginWithToken(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", "google");

        // The application context is used for the request, so the callback does not depend on this
        // activity's context.
        new ApiClient(BaseApplication.getAppContext()).request(AppConstants.loginUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when "status" is missing, and a non-ok status is sent to
                    // onError. Both cases end in onLoginFailed.
                    if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                        UserProfile user = new Gson().fromJson(jsonObject.getJSONObject("user").toString(), UserProfile.class);
                        user.save();
                        // The logged-in user's token is written under "tid", replacing any device
                        // tid saved by registration.
                        new SharedPreference().save(BaseApplication.getAppContext(), "tid", user.getToken());
                        onLoginSucceeded();
                    } else {
                        onError("status not ok");
                    }
                } catch (JSONException e) {
                    // A missing "user" object or a malformed body is reported through the same
                    // onError path as a bad status.
                    onError(e.toString());
                }
            }

            @Override
            public void onError(String error) {
                onLoginFailed();

                HashMap<String, String> params = new HashMap<>();
                params.put("provider", "google");
                params.put("reason", "Travo Internal");
                params.put("error", error);
                Analytics.getInstance().logEventWithParams("Login Failed", params);
            }
        });
    }

    private void onLoginFailed() {
        // Result code 3 tells the launching activity that login failed. The toast is shown before
        // finish closes the screen.
        setResult(3);
        Toast.makeText(this,"Login Failed! Please Try Again",Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onLoginSucceeded() {
        HashMap<String, String> params = new HashMap<>();
        params.put("provider", "google");
        Analytics.getInstance().logEventWithParams("Login Success", params);
        // The analytics profile and the application are updated before result code 2 is set and
        // the activity finishes.
        Analytics.getInstance().setUserProfile();
        BaseApplication.onUserLoggedIn();
        setResult(2);
        finish();
    }

}
