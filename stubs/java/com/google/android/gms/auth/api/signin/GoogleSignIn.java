// Stand-in for Google Sign-In's GoogleSignIn, a sign-in service that is not rebuilt. The sign-in
// intent asks the device's account chooser (ACTION_SIGN_IN, carrying EXTRA_SERVER_CLIENT_ID and
// EXTRA_REQUEST_EMAIL). Whatever plays the chooser answers RESULT_OK with the chosen account's id
// token in EXTRA_ID_TOKEN of the result intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    public static final String EXTRA_ID_TOKEN = "idToken";

    /** Status code of a sign-in that was cancelled or returned no account. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            // Every failure gets 12501 here; the real client also reports network and developer
            // errors.
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "no account chosen"));
        }
        return new Task<>(new GoogleSignInAccount(idToken), null);
    }
}
