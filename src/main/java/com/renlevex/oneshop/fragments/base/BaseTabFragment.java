package com.renlevex.oneshop.fragments.base;

import android.support.v4.app.Fragment;

/**
 * Base for fragments shown as tabs; the host asks whether the tab can go back and lets it handle
 * Back.
 */
public abstract class BaseTabFragment extends Fragment{
    public abstract void handleBackPress();

    public abstract boolean canGoBack();
}
