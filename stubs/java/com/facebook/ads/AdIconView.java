// Stand-in for Facebook Audience Network's AdIconView, an ad service that is not rebuilt: the
// view NativeAd.registerViewForInteraction fills with the test ad's icon, a solid square.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
