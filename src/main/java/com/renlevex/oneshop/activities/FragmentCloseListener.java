/*
 * Callback that lets a fragment ask its host to close; WebAppActivity handles it by finishing.
 */
package com.renlevex.oneshop.activities;

import android.support.v4.app.Fragment;

public interface FragmentCloseListener {
    void onFragmentClose(Fragment fragment);
}
