/*
 * Checks how a launcher start merges backend tabs into tabs that are already stored. The test
 * seeds two saved tabs keyed by url, starts HomeGridActivity, waits, then reads the store back.
 * Saved tabs keep their enabled flag and position, and a new tab comes in enabled with a position
 * no earlier than the launch time. Exactly two tabs end up pinned, and the affiliate ids are kept
 * in preferences.
 */
package com.renlevex.oneshop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.models.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class HomeTabsSyncTest {
    @Test
    public void savedTabsKeepTheirStateAndNewTabsTakeTheDefaultsAndAffiliatesAreStored() {
        Host.device();
        Context app = RuntimeEnvironment.getApplication();
        TabManager tabs = new TabManager();
        // Emptying the store first means only the two rows below count as earlier state.
        tabs.clearTabs();
        // The user unpinned Shop and Hotels was pinned first; both are saved under their urls.
        BaseApplication.getDatabase().getTabDao().insertOrReplace(new Gson().fromJson(
                "{\"title\":\"Shop\",\"url\":\"https://shop.example.com/\",\"enabled\":false,\"position\":7}", TabModel.class));
        BaseApplication.getDatabase().getTabDao().insertOrReplace(new Gson().fromJson(
                "{\"title\":\"Hotels\",\"url\":\"https://hotels.example.net/\",\"enabled\":true,\"position\":5}", TabModel.class));
        // A newly added tab gets a time-based position, so the clock before launch is a lower
        // bound for Travel's position.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(HomeGridActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Six seconds of settling let the backend answer and the merge finish before the store is
        // read.
        Host.settle(6000);
        TabModel shop = tabs.findTabById("https://shop.example.com/");
        assertFalse(shop.isEnabled());
        assertEquals(7L, (long) shop.getPosition());
        assertEquals(5L, (long) tabs.findTabById("https://hotels.example.net/").getPosition());
        TabModel travel = tabs.findTabById("https://travel.example.org/");
        assertTrue(travel.isEnabled());
        assertTrue(travel.getPosition() >= before);
        assertEquals(2, tabs.countPinnedTabs());
        assertTrue(new SharedPreference().getValue(app, "affilateIds").contains("ref=onetravel&src=app"));
    }
}
