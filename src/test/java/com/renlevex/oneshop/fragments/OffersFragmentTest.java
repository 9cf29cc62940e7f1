/*
 * Tests the Offers tab of HomeGridActivity: offer tiles built from saved store tabs, a login card
 * for guests, and a background that fades in on scroll. A tile tap opens the store's offer page in
 * a WebView overlay, and back closes that page before the activity. Carousel banners and a
 * search-all-tabs action either start WebActivity or run a search in the overlay. offersTab
 * selects the first tab and settles, and overlay lists the WebViews inside the overlay container.
 */
package com.renlevex.oneshop.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.Screens;
import com.renlevex.oneshop.actions.ActionHandler;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.activities.GoogleLoginActivity;
import com.renlevex.oneshop.activities.HomeGridActivity;
import com.renlevex.oneshop.activities.WebActivity;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.models.NavAction;
import com.renlevex.oneshop.models.TabModel;
import com.renlevex.oneshop.models.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(HostRunner.class)
public class OffersFragmentTest {
    /** The app keeps its database session in a static, so tabs saved by an earlier test would stay. */
    @Before
    public void forgetSavedTabs() {
        // Each test then saves its own tabs, or none, onto an empty table.
        new TabManager().clearTabs();
    }

    private static HomeGridActivity offersTab() {
        HomeGridActivity activity = Screens.grid().get();
        ((TabLayout) activity.findViewById(R.id.tlTabs)).getTabAt(0).select();
        Host.settle(1000);
        return activity;
    }

    private static List<WebView> overlay(HomeGridActivity activity) {
        return Screens.find(activity.findViewById(R.id.fmWebTabFragmentFromOffers), WebView.class);
    }

    @Test
    public void offerTileOpensItsPageOverTheTabAndBackClosesThatFirst() {
        HomeGridActivity activity = offersTab();
        View tab = activity.findViewById(R.id.rvOffers);
        List<String> texts = Host.texts(tab);
        assertTrue(texts.containsAll(List.of("Offers", "Shop", "Daily deals", "Travel", "Hotels")));
        View background = activity.findViewById(R.id.background);
        // The background starts fully transparent and only gains alpha once the list scrolls
        // toward the login card.
        assertEquals(0f, background.getAlpha(), 0f);
        ((RecyclerView) tab).scrollToPosition(3);
        Host.settle(500);
        assertTrue(Host.texts(tab).contains("Login"));
        assertTrue(background.getAlpha() > 0);

        ((RecyclerView) tab).scrollToPosition(0);
        Host.settle(500);
        Screens.tap(tab, "Shop");
        Host.settle(1000);
        WebView page = overlay(activity).get(0);
        assertEquals("https://shop.example.com/offers", page.getUrl());
        // The shadow web view keeps only the history pushed here; with two entries, the first back
        // press goes back within the page.
        shadowOf(page).pushEntryToHistory("https://shop.example.com/offers");
        shadowOf(page).pushEntryToHistory("https://shop.example.com/offers/deal-1");
        activity.onBackPressed();
        // That press made exactly one goBack call, and the overlay is still showing.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(1, overlay(activity).size());
        // The second press closes the overlay without finishing the activity, and only the third
        // finishes it.
        activity.onBackPressed();
        Host.settle(500);
        assertTrue(overlay(activity).isEmpty());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guestsSeeSixOfferTilesAndALoginCardThatLeadsToAllTiles() {
        Host.device();
        TabManager tabs = new TabManager();
        // Six stores are saved with positions 0 to 5, and store 0 gets an empty offer URL.
        for (int i = 0; i < 6; i++) {
            TabModel tab = new TabModel();
            tab.setTitle("Store " + i);
            tab.setUrl("https://store" + i + ".example.com/");
            tab.setOfferUrl(i == 0 ? "" : "https://store" + i + ".example.com/offers");
            tab.setOfferBackground("#123456");
            tab.setPosition((long) i);
            tabs.saveTab(tab);
        }
        HomeGridActivity activity = offersTab();
        // The second RecyclerView under rvOffers is taken as the tile grid.
        RecyclerView tiles = Screens.find(activity.findViewById(R.id.rvOffers), RecyclerView.class).get(1);
        assertEquals(6, tiles.getAdapter().getItemCount());

        RecyclerView list = activity.findViewById(R.id.rvOffers);
        list.scrollToPosition(3);
        Host.settle(500);
        Screens.tap(list, "Login");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleLoginActivity.class.getName(), login.getComponent().getClassName());
        // A saved UserProfile lets the app treat the user as logged in when the login activity's
        // result comes back with code 2.
        new SharedPreference().save(RuntimeEnvironment.getApplication(), UserProfile.class.getCanonicalName(),
                "{\"name\":\"Asha\"}");
        shadowOf(activity).receiveResult(login, 2, null);
        Host.settle(500);
        // After login, the list has four items and the grid grows from six tiles to eight.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(8, tiles.getAdapter().getItemCount());
    }

    @Test
    public void carouselBannersAndSearchActionsRunInTheGridHome() {
        // Building a grid home first means the carousel checked below is not the first one made.
        Screens.grid();
        HomeGridActivity activity = offersTab();
        // Every carousel, not only the first one made, is sized from its width.
        ViewPager pager = activity.findViewById(R.id.shopping_pager);
        // The height is the width divided by 2.75 and truncated; for example, a 1100 px wide pager
        // gets 400 px.
        assertEquals((int) (pager.getWidth() / 2.75), pager.getLayoutParams().height);
        ViewGroup carousel = activity.findViewById(R.id.fmCarousel);
        List<ImageView> banners = Screens.find(carousel, ImageView.class);
        // The first banner starts WebActivity with its page in the "url" extra.
        banners.get(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example.com/offers", web.getStringExtra("url"));

        // The second banner instead loads a search in the overlay by evaluating JavaScript that
        // sets window.location.
        banners.get(1).performClick();
        Host.settle(1000);
        WebView search = overlay(activity).get(0);
        assertEquals("window.location.href='https://shop.example.com/offers?q=flights';",
                shadowOf(search).getLastEvaluatedJavascript());

        // The action selects tab 1 and runs the same navigation with the query form-encoded, so
        // the space becomes "+".
        ActionHandler.handleAction(activity, new NavAction("search-all-tabs", "hotel deals"));
        Host.settle(1000);
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tlTabs)).getSelectedTabPosition());
        assertEquals("window.location.href='https://shop.example.com/offers?q=hotel+deals';",
                shadowOf(search).getLastEvaluatedJavascript());
    }
}
