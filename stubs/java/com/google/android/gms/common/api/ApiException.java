// Stand-in for Google Play services' ApiException, part of the sign-in service that is not rebuilt.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /**
     * Unlike the real class, keeps no status code to read back.
     */
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
