/*
 * Event object carrying an AppBarLayout.State, set in the constructor and read through getState().
 */
package com.renlevex.oneshop.events;

import com.renlevex.oneshop.views.AppBarLayout;

public class AppBarStateEvent {

    AppBarLayout.State state;

    public AppBarStateEvent(AppBarLayout.State state) {
        this.state = state;
    }

    public AppBarLayout.State getState() {
        return state;
    }
}
