// Stand-in for Facebook Audience Network's NativeAdListener, an ad service that is not rebuilt.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
