/*
 * Robolectric tests of the store home screen, driven through the StoreHome helpers. launch builds
 * the activity from an intent and returns its controller, titles reads the tab labels, and web
 * finds the web view behind a named tab. The tests cover the tab set, the default selection and
 * the colours on a plain start. They also check how app links and the switch-tab and search extras
 * steer the screen, and how a query returned from SearchActivity is saved and pushed into every
 * store tab as a script that sets the page location.
 */
package com.renlevex.oneshop.activities;

import static com.renlevex.oneshop.activities.StoreHome.launch;
import static com.renlevex.oneshop.activities.StoreHome.titles;
import static com.renlevex.oneshop.activities.StoreHome.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.actions.RecentSearchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(HostRunner.class)
public class HomeActivityTest {
    /**
     * Reads a view's background colour; the cast requires a plain ColorDrawable background, so a
     * shape or gradient background would throw ClassCastException.
     */
    private static int color(HomeActivity home, int id) {
        return ((ColorDrawable) home.findViewById(id).getBackground()).getColor();
    }

    /**
     * Returns the last script the tab's web view evaluated, or null if it has run none; searches
     * reach the tabs as location-changing scripts, so this shows which query a tab ran.
     */
    private static String searched(HomeActivity home, String tab) {
        return shadowOf(web(home, tab)).getLastEvaluatedJavascript();
    }

    @Test
    public void startsWithoutExtrasShowingOffersPinnedStoresAndAddStoreEachInItsColours() {
        HomeActivity home = launch(StoreHome.plain()).get();
        assertEquals(Arrays.asList("Offers", "Shop", "Travel", "Add Store"), titles(home));
        TabLayout tabs = home.findViewById(R.id.tlTabs);
        // Position 1 is Shop, the first pinned store, so a plain start opens on Shop rather than
        // on Offers.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(0xFF1565C0, color(home, R.id.rlToolbar));
        // Tab 2 is the unselected Travel tab, and its label shows its own light colour rather than
        // the toolbar's.
        assertEquals(0xFFBBDEFB, ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tvText)).getCurrentTextColor());
        // Travel has already loaded its start url even though Shop is the selected tab.
        assertEquals("https://travel.example.org/", shadowOf(web(home, "Travel")).getLastLoadedUrl());

        // Selecting Offers recolours the toolbar, while selecting Add Store recolours the tab
        // strip.
        tabs.getTabAt(0).select();
        assertEquals(0xFFFF9800, color(home, R.id.rlToolbar));
        tabs.getTabAt(3).select();
        assertEquals(0xFF444444, color(home, R.id.tlTabs));
    }

    @Test
    public void appLinksOpenOrdersOrSearchAndLaunchExtrasSwitchTabAndSearch() {
        Uri orders = Uri.parse("https://app.example.com/android/orders");
        // Restricting the intent to the app's own package makes resolveActivity name the app's
        // handler for the link, which must be HomeActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, orders).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        // An orders link starts ProfileActivity, and the home finishes itself rather than staying
        // open.
        HomeActivity home = launch(view).get();
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The q parameter shows up decoded in the bar ('+' becomes a space) and is re-encoded into
        // the Shop tab's search url.
        home = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/android/search?q=red+shoes"))).get();
        assertEquals("red shoes", ((TextView) home.findViewById(R.id.tvSearch)).getText().toString());
        assertEquals("window.location.href='https://shop.example.com/search?q=red+shoes';", searched(home, "Shop"));

        // switch-tab 2 selects Travel, and the search extra runs in that tab; a switch-tab of -1
        // lands on Add Store, the last tab.
        home = launch(StoreHome.plain().putExtra("switch-tab", 2).putExtra("search", "phones")).get();
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tlTabs)).getSelectedTabPosition());
        assertEquals("window.location.href='https://travel.example.org/search?q=phones';", searched(home, "Travel"));
        home = launch(StoreHome.plain().putExtra("switch-tab", -1)).get();
        assertEquals("Add Store", titles(home).get(((TabLayout) home.findViewById(R.id.tlTabs)).getSelectedTabPosition()));
    }

    @Test
    public void searchFromTheBarIsSavedAndRunsInEveryStoreTabAndTheOffersWhileLeavingChangesNothing() {
        ActivityController<HomeActivity> controller = launch(StoreHome.plain());
        HomeActivity home = controller.get();
        // Tapping the bar opens SearchActivity with the current query as lastQuery, which is empty
        // on a fresh start.
        home.findViewById(R.id.llSearch).performClick();
        Intent toSearch = shadowOf(home).getNextStartedActivity();
        assertEquals("", toSearch.getStringExtra("lastQuery"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        // Backing out of search still sends an intent back to the home; delivering it must leave
        // the bar empty and run no script.
        search.onBackPressed();
        controller.newIntent(shadowOf(search).getNextStartedActivity());
        Host.settle(1000);
        assertEquals("", ((TextView) home.findViewById(R.id.tvSearch)).getText().toString());
        assertNull(searched(home, "Shop"));

        ((TabLayout) home.findViewById(R.id.tlTabs)).getTabAt(3).select();
        // The search starts with Add Store selected, and the home ends up back on position 1.
        search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        EditText box = search.findViewById(R.id.etSearch);
        // The spaces around the query are trimmed before it is saved, shown and searched.
        box.setText(" bus tickets ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        controller.newIntent(shadowOf(search).getNextStartedActivity());
        Host.settle(1000);
        // The trimmed query comes back as the first of the recent searches.
        assertEquals("bus tickets", RecentSearchHelper.getRecentSearches(3).get(0).getText());
        assertEquals("bus tickets", ((TextView) home.findViewById(R.id.tvSearch)).getText().toString());
        assertEquals("window.location.href='https://shop.example.com/search?q=bus+tickets';", searched(home, "Shop"));
        assertEquals("window.location.href='https://travel.example.org/search?q=bus+tickets';", searched(home, "Travel"));
        // Offers runs the same query against the shop's offers path instead of its search path.
        assertEquals("window.location.href='https://shop.example.com/offers?q=bus+tickets';", searched(home, "Offers"));
        assertEquals(1, ((TabLayout) home.findViewById(R.id.tlTabs)).getSelectedTabPosition());
    }
}
