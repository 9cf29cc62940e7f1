package com.renlevex.oneshop.fragments.base;

import android.support.v4.app.Fragment;

/**
 * Base for fragments shown as tabs; the host reports tab changes and asks whether the tab is
 * selected.
 */
public abstract class BaseTabFragment extends Fragment{
    public abstract void onTabChanged();

    public abstract boolean isTabSelected();
}
