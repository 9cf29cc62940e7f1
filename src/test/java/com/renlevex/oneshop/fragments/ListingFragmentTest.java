/*
 * Tests the card list on HomeGridActivity. One test checks the backend's cards and the ad texts,
 * then taps entries that start HomeActivity or WebAppActivity, and pins a web app as a launcher
 * shortcut whose intent matches the tap. The other saves a JSON list of every card type under the
 * "home" preference and makes each ListingFragment reload it. It then counts the top-level items
 * and the items of the nested lists.
 */
package com.renlevex.oneshop.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.Screens;
import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.activities.HomeGridActivity;
import com.renlevex.oneshop.activities.WebAppActivity;
import com.renlevex.oneshop.dao.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(HostRunner.class)
public class ListingFragmentTest {
    /**
     * The list has eleven top-level entries, and the nested LIST holds two grids: one with a
     * web-app and a video, and one empty. The single quotes are turned into double quotes before
     * saving.
     */
    private static final String ALL_CARDS = "["
            + "{'cardType':'text','data':{'text':'Title card'}},"
            + "{'cardType':'header','data':{'text':'Header card'}},"
            + "{'cardType':'blank','data':{'height':10}},"
            + "{'cardType':'offer','data':{'offer':{'title':'Offer card','offerBackgroundColor':'#123456'}}},"
            + "{'cardType':'full-screen-1','data':{'title':'Full screen card','subTitle':'Below'}},"
            + "{'cardType':'carousel','data':{'items':[]}},"
            + "{'cardType':'video','data':{}},"
            + "{'cardType':'24','sectionType':'vertical'},"
            + "{'cardType':'LIST','listType':'vertical','data':["
            + "  {'cardType':'list','listType':'grid','columnCount':2,'data':["
            + "    {'cardType':'web-app','data':{'title':'Nested app'}},{'cardType':'video','data':{}}]},"
            + "  {'cardType':'list','listType':'grid','data':[]}]},"
            + "{'cardType':'instant-app','data':{'title':'Instant app','appId':89}},"
            + "{'cardType':'native-ad','data':{}}]";

    private static RecyclerView homeList(HomeGridActivity activity) {
        return activity.findViewById(R.id.rvList);
    }

    @Test
    public void homeListingShowsTheBackendsCardsWhoseAppsOpenAndPinAsShortcuts() {
        HomeGridActivity activity = Screens.grid().get();
        RecyclerView list = homeList(activity);
        assertTrue(Host.texts(list).containsAll(List.of("Book it all in one place", "Apps", "Travel", "10% off",
                "Hotels", "All stores")));
        // Scrolling to position 3 binds the ad card, whose texts carry the placement id from the
        // app's resources.
        list.scrollToPosition(3);
        Host.settle(500);
        String placement = activity.getString(R.string.facebook_placement_id);
        assertTrue(Host.texts(list).containsAll(List.of("Test ad " + placement, "Sponsored " + placement)));

        // Scrolling back binds "All stores" and "Travel" again so they can be tapped.
        list.scrollToPosition(0);
        Host.settle(500);
        Screens.tap(list, "All stores");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), store.getComponent().getClassName());
        // The store intent carries exactly FLAG_ACTIVITY_NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags());
        Screens.tap(list, "Travel");
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), app.getComponent().getClassName());
        // The app extra is a JSON string that includes the app's url.
        assertTrue(app.getStringExtra("app").contains("\"url\":\"https://travel.example.org/\""));

        Screens.tap(list, "Add to home");
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // the icon is decoded on Glide's own thread
        Host.until(20000, () -> !shortcuts.getPinnedShortcuts().isEmpty());
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        // The shortcut id is the app's title, and its intent carries the same app JSON as the tap
        // did.
        assertEquals("Travel", pinned.get(0).getId());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(WebAppActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(app.getStringExtra("app"), shortcut.getStringExtra("app"));
    }

    @Test
    public void everyCardTypeTheFactoryReadsIsListedNestedListsToo_UnknownTypesSkipped() {
        HomeGridActivity activity = Screens.grid().get();
        // Overwrites the stored home listing, which loadItems then reads in place of the backend
        // response.
        new SharedPreference().save(activity, "home", ALL_CARDS.replace('\'', '"'));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListingFragment) {
                ((ListingFragment) fragment).loadItems();
            }
        }
        RecyclerView list = homeList(activity);
        // Nine of the eleven top-level entries are expected to become items.
        assertEquals(9, list.getAdapter().getItemCount());
        // Scrolling through every position binds each card once, so every view type's binding
        // runs.
        for (int i = 0; i < 9; i++) {
            list.scrollToPosition(i);
            Host.settle(200);
        }
        // The outer nested list is expected to show one of its two lists, and that grid one of its
        // two entries, with "Nested app" among the visible texts.
        list.scrollToPosition(6);
        Host.settle(200);
        List<RecyclerView> nested = Screens.find(list, RecyclerView.class);
        View lists = nested.get(1);
        assertEquals(1, ((RecyclerView) lists).getAdapter().getItemCount());
        assertEquals(1, nested.get(2).getAdapter().getItemCount());
        assertTrue(Host.texts(list).contains("Nested app"));
    }
}
