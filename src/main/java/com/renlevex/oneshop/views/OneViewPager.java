/*
 * View pager whose paging can be switched off. When it holds another view pager, it lets that
 * inner pager take a sideways drag until the inner pager reaches its first or last page, and then
 * pages itself.
 */
package com.renlevex.oneshop.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renlevex.oneshop.extras.Logger;

public class OneViewPager extends ViewPager {
    private final static String LOG_TAG = OneViewPager.class.getCanonicalName();
    private Boolean locked = false;

    public OneViewPager(Context context) {
        super(context);
    }

    public OneViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, both touch hooks return false, so swipes never page this pager. Unlocked,
        // the parent behaviour decides.
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return super.canScrollHorizontally(direction);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        try {
            if (v != this && v instanceof ViewPager) {
                ViewPager pager = (ViewPager) v;
                int currentItem = pager.getCurrentItem();
                // Positive dx is a drag toward earlier pages and negative dx a drag toward later
                // ones. Example: an inner pager of 3 pages showing item 2 with dx = -10 reports
                // false, so this pager pages instead; in the middle pages the inner pager keeps
                // the gesture.
                if (currentItem == pager.getAdapter().getCount() - 1 && dx < 0)
                    return false;
                if (currentItem == 0 && dx > 0)
                    return false;
                return true;
            }
            return super.canScroll(v, checkV, dx, x, y);
        } catch (Exception e) {
            // A failure here, such as an inner pager with no adapter, is logged and treated as not
            // scrollable.
            Logger.logError(LOG_TAG, e.toString());
            return false;
        }
    }
}
