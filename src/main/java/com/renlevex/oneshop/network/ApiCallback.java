/*
 * Receives the outcome of an ApiClient request: the body text or an error description.
 */
package com.renlevex.oneshop.network;

public interface ApiCallback {
    void onSuccess(String response);
    void onError(String error);
}
