// Stand-in for Facebook Audience Network's MediaView, an ad service that is not rebuilt: the
// view NativeAd.registerViewForInteraction fills with the test ad's image, a solid block.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
