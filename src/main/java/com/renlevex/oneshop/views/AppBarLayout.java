package com.renlevex.oneshop.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AppBarLayout that reports whether it is expanded, collapsed or in between, on every offset
 * update (each layout of the bar too), so that views created later hear the current state.
 */
public class AppBarLayout extends android.support.design.widget.AppBarLayout
        implements android.support.design.widget.AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public interface OnStateChangeListener {
        void onToolbarStateChange(State state);
    }

    private OnStateChangeListener listener;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar listens to itself, so callers only set the state listener and never add one.
        addOnOffsetChangedListener(this);
    }

    /**
     * Holds one listener. A later call replaces it, and null stops the reports.
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOffsetChanged(android.support.design.widget.AppBarLayout appBarLayout, int verticalOffset) {
        State newState;
        // The offset is 0 when fully open and grows negative as the bar collapses. With a range of
        // 300, -300 is COLLAPSED and -120 is IDLE.
        if (verticalOffset == 0) {
            newState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            newState = State.COLLAPSED;
        } else {
            newState = State.IDLE;
        }
        if (listener != null) {
            listener.onToolbarStateChange(newState);
        }
    }
}
