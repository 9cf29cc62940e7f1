// Stand-in for Google Sign-In's GoogleSignInAccount, a sign-in service that is not rebuilt: the
// account the chooser returned.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
