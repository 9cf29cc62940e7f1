/*
 * Tests the Add Store tab of HomeActivity, which lists pinned stores as "TAB n" rows ending with
 * "Add new tab". pick clicks a row, which opens UpdateTabDialog, and then clicks a store by its
 * label. The test replaces a store, appends one, tries a duplicate and removes one, checking both
 * the row texts and the rebuilt tab titles. The After hook clears the pinned tabs so later tests
 * start with none.
 */
package com.renlevex.oneshop.fragments;

import static com.renlevex.oneshop.Host.find;
import static com.renlevex.oneshop.activities.StoreHome.launch;
import static com.renlevex.oneshop.activities.StoreHome.titles;
import static org.junit.Assert.assertEquals;

import android.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.activities.StoreHome;
import com.renlevex.oneshop.dialogs.UpdateTabDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(HostRunner.class)
public class AddTabsFragmentTest {
    static View addStoreTab(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Returns the root view of the first added AddTabsFragment, or null when none is
            // added.
            if (fragment instanceof AddTabsFragment && fragment.isAdded()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Taps the row in the Add Store tab, then the store in the dialog it opens. */
    static void pick(HomeActivity home, View row, String store) {
        row.performClick();
        Host.settle(300);
        // The dialog lives in the activity's framework fragment manager, under its canonical class
        // name, not in the support manager.
        DialogFragment dialog = (DialogFragment) home.getFragmentManager()
                .findFragmentByTag(UpdateTabDialog.class.getCanonicalName());
        ((View) find(dialog.getDialog().getWindow().getDecorView(), store).getParent()).performClick();
        Host.settle(300);
    }

    private static View row(HomeActivity home, String store) {
        return (View) find(addStoreTab(home), store).getParent();
    }

    @After
    public void forgetPinnedStores() {
        new TabManager().clearTabs();
    }

    @Test
    public void addStoreTabListsPinnedStoresAndAddsReplacesAndRemovesThemRebuildingTheTabs() {
        HomeActivity home = launch(StoreHome.plain()).get();
        // A fresh launch lists the two default stores, Shop and Travel.
        assertEquals(Arrays.asList("TAB 1", "Shop", "TAB 2", "Travel", "Add new tab"), Host.texts(addStoreTab(home)));

        // Picking Hotels on the Shop row replaces Shop in place. The tabs are then Offers first,
        // the pinned stores in order, and Add Store last.
        pick(home, row(home, "Shop"), "Hotels");
        assertEquals(Arrays.asList("Offers", "Hotels", "Travel", "Add Store"), titles(home));

        pick(home, find(addStoreTab(home), "Add new tab"), "Shop");
        assertEquals(Arrays.asList("Offers", "Hotels", "Travel", "Shop", "Add Store"), titles(home));
        assertEquals(Arrays.asList("TAB 1", "Hotels", "TAB 2", "Travel", "TAB 3", "Shop", "Add new tab"),
                Host.texts(addStoreTab(home)));

        // Adding a store that is already pinned shows a toast and leaves the tabs unchanged.
        pick(home, find(addStoreTab(home), "Add new tab"), "Travel");
        assertEquals("This tab is already added", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Offers", "Hotels", "Travel", "Shop", "Add Store"), titles(home));

        // The remove icon on a row drops that store, and the tabs rebuild without it.
        row(home, "Hotels").findViewById(R.id.ivRemove).performClick();
        Host.settle(300);
        assertEquals(Arrays.asList("Offers", "Travel", "Shop", "Add Store"), titles(home));
    }
}
