package com.renlevex.oneshop.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.fragments.WebsiteFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Test helpers for the store-tabs home: start it as a fresh install and look into its tabs. */
public final class StoreHome {
    /**
     * Holds static helpers only.
     */
    private StoreHome() {
    }

    public static Intent plain() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    /** Starts HomeActivity with no pinned stores saved yet and lets the tabs load. */
    public static ActivityController<HomeActivity> launch(Intent intent) {
        Host.device();
        // Clears pinned stores so the tabs come from the defaults.
        new TabManager().clearTabs();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent);
        // facebook-core's activity tracker puts an extra into every intent while it tracks (here
        // only in the process's first app), except for a caller from the app itself: the intent
        // stays as given.
        shadowOf(controller.get()).setCallingActivity(
                new ComponentName(RuntimeEnvironment.getApplication(), HomeGridActivity.class));
        controller.setup();
        // Four seconds gives the tabs time to load.
        Host.settle(4000);
        return controller;
    }

    /** The tab labels without their icon glyphs. */
    public static List<String> titles(HomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.tlTabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.tvText);
            // Strips everything before the first letter, so "★ Shop" becomes "Shop". A label with
            // no letters becomes "".
            titles.add(text.getText().toString().replaceAll("^[^A-Za-z]+", ""));
        }
        return titles;
    }

    /** The web view of the live web tab with the given title (the Offers search tab is "Offers"). */
    public static WebView web(HomeActivity home, String title) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // The fragment manager can still list fragments that are no longer added, so isAdded
            // filters those out. The "title" argument identifies the tab.
            if (fragment instanceof WebsiteFragment && fragment.isAdded()
                    && title.equals(fragment.getArguments().getString("title"))) {
                return fragment.getView().findViewById(R.id.webView);
            }
        }
        // Returns null when no live web tab has that title.
        return null;
    }

}
