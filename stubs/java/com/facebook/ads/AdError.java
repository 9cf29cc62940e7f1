// Stand-in for Facebook Audience Network's AdError, an ad service that is not rebuilt. The
// stand-in ads always load, so none is ever made.
package com.facebook.ads;

public class AdError {

    private AdError() {
    }
}
