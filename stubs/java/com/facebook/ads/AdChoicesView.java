// Stand-in for Facebook Audience Network's AdChoicesView, an ad service that is not rebuilt: the
// "AdChoices" label shown on a loaded native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
