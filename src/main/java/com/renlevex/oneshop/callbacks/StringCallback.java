/*
 * A callback with one method that delivers a single String result.
 */
package com.renlevex.oneshop.callbacks;

public interface StringCallback {
    void onResult(String value);
}
