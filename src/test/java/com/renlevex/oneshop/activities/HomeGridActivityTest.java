/*
 * Robolectric tests of the launcher screen against the test backend. launch starts it from the
 * package's launch intent, lets it settle, and requires exactly two tabs with Home second. The
 * tests check that a start registers the device and stores the tabs and home content from the
 * backend, and that a stopped backend leads to bundled content. They also check that a switch-tab
 * extra picks the opening tab.
 */
package com.renlevex.oneshop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import backend.Backend;
import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.models.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

@RunWith(HostRunner.class)
public class HomeGridActivityTest {
    private HomeGridActivity launch() {
        Host.device();
        Context app = RuntimeEnvironment.getApplication();
        HomeGridActivity activity = Robolectric.buildActivity(HomeGridActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The four seconds of settling let start-up loading finish before the tab strip is
        // checked.
        Host.settle(4000);
        TabLayout tabs = activity.findViewById(R.id.tlTabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Home", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tvText)).getText().toString());
        return activity;
    }

    private static List<String> savedTabTitles() {
        List<String> titles = new ArrayList<>();
        for (TabModel tab : new TabManager().getAllTabs()) {
            titles.add(tab.getTitle());
        }
        return titles;
    }

    @Test
    public void launcherRegistersTheDeviceAndBuildsTabsFromTheBackend() {
        HomeGridActivity activity = launch();
        // A non-empty tid shows that the device got registered during start-up.
        assertFalse(new SharedPreference().getValue(activity, "tid").isEmpty());
        assertTrue(savedTabTitles().contains("Shop"));
        assertTrue(new SharedPreference().getValue(activity, "home").contains("Book it all in one place"));
    }

    @Test
    public void backendDownFallsBackToTheBundledHome() {
        // The port is read before the backend is stopped, so the finally block restarts it at the
        // same address HostRunner uses and later tests can still reach it.
        int port = URI.create(HostRunner.backend.url()).getPort();
        HostRunner.backend.stop();
        try {
            HomeGridActivity activity = launch();
            // Books and this home text differ from what the backend serves in the test above, so
            // they show the bundled fallback was used.
            assertTrue(savedTabTitles().contains("Books"));
            assertTrue(new SharedPreference().getValue(activity, "home").contains("Everything in one place"));
        } finally {
            HostRunner.backend = Backend.start(port);
        }
    }

    @Test
    public void switchTabExtraOfAPushSelectsThatTab() {
        Host.device();
        HomeGridActivity activity = Robolectric.buildActivity(HomeGridActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeGridActivity.class).putExtra("switch-tab", 0)).setup().get();
        Host.settle(4000);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tlTabs)).getSelectedTabPosition());
    }
}
