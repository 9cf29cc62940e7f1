/*
 * Text view that replaces its typeface with a font loaded from a bundled font asset, so glyphs
 * from that font show when its characters are set as text. Each of the three constructors runs the
 * same font step once the parent constructor has finished.
 */
package com.renlevex.oneshop.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renlevex.oneshop.actions.FontUtils;

public class FATextView extends AppCompatTextView {

    public FATextView(Context context) {
        super(context);
        applyFont();
    }

    private void applyFont(){
        Typeface typeface = FontUtils.createTypeface(getContext(), "fonts/fontawesome-webfont.ttf");
        setTypeface(typeface);
    }

    public FATextView(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFont();
    }

    public FATextView(Context context, AttributeSet attr, int defStyleAttr){
        super(context, attr, defStyleAttr);
        applyFont();
    }
}
