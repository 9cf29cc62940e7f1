/*
 * A callback with one method that delivers a single TabModel result.
 */
package com.renlevex.oneshop.callbacks;

import com.renlevex.oneshop.models.TabModel;

public interface ModelCallback {
    void onResult(TabModel value);
}
