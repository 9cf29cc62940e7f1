/*
 * Shows or hides a card banner holding a text message by switching the card between VISIBLE and
 * GONE. Each method returns at once while enabled is false, so nothing is logged or changed then.
 */
package com.renlevex.oneshop.dialogs;

import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class StatusBanner {
    private static final String TAG = StatusBanner.class.getCanonicalName();
    
    private CardView bannerCard;
    private TextView messageView;
    private Boolean enabled = false;

    public void hide() {
        if (!enabled)
            return;

        Log.d(TAG, "hide: ");
        bannerCard.setVisibility(View.GONE);
    }

    public void showMessage(String message) {
        if (!enabled)
            return;

        Log.d(TAG, "show: " + message);

        // Text is set before show() so the card does not appear with the previous message.
        messageView.setText(message);
        this.show();
    }

    public void show() {
        if (!enabled)
            return;

        Log.d(TAG, "show: ");
        bannerCard.setVisibility(View.VISIBLE);
    }
}
