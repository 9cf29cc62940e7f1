/*
 * Tests a store WebsiteFragment inside HomeActivity: the first load, the site script run as the
 * page progresses, and pull-to-refresh, which works only with the app bar expanded and reloads the
 * current page. It also covers back presses through the page history into an exit prompt, refresh
 * events matched by URL, and pull-to-refresh on a newly added store. follow feeds a link to the
 * web client and then to history, and pullDown drags the swipe layout downward.
 */
package com.renlevex.oneshop.fragments;

import static com.renlevex.oneshop.activities.StoreHome.launch;
import static com.renlevex.oneshop.activities.StoreHome.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.activities.StoreHome;
import com.renlevex.oneshop.events.RefreshWebsiteEvent;
import com.renlevex.oneshop.views.AppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

@RunWith(HostRunner.class)
public class WebsiteFragmentTest {
    /** A link followed in the page; the engine then records it in the history. */
    private static void follow(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(web).pushEntryToHistory(url);
    }

    private static void pullDown(View swipe) {
        long t = SystemClock.uptimeMillis();
        // One gesture: down at y 50, a move every 60 px up to y 950 with rising timestamps, then
        // up at 1000 ms.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 900; y += 60) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 50 + y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 950, 0));
    }

    /** Pulls down on the store tab and tells whether it started a reload. */
    private static boolean pullReloads(HomeActivity home, String store) {
        View swipe = (View) web(home, store).getParent();
        pullDown(swipe);
        // A started reload is detected by the "Refreshing ..." text inside the swipe layout rather
        // than by a load call.
        return Host.texts(swipe).contains("Refreshing ...");
    }

    @Test
    public void storeTabLoadsRunsItsScriptRefreshesTheCurrentPageGoesBackAndOffersToExit() {
        HomeActivity home = launch(StoreHome.plain()).get();
        // On a fresh launch the Travel tab reloads when pulled.
        assertTrue(pullReloads(home, "Travel"));
        WebView shop = web(home, "Shop");
        ShadowWebView engine = shadowOf(shop);
        assertEquals("https://shop.example.com/", engine.getLastLoadedUrl());
        engine.pushEntryToHistory("https://shop.example.com/");
        // At 80% progress the tab evaluates its site's script, which hides the element with id
        // app-banner.
        engine.getWebChromeClient().onProgressChanged(shop, 80);
        assertEquals("var b=document.getElementById('app-banner');if(b)b.style.display='none';",
                engine.getLastEvaluatedJavascript());

        follow(shop, "https://shop.example.com/p/1");
        follow(shop, "https://shop.example.com/p/2");
        AppBarLayout appBar = home.findViewById(R.id.appBarLayout);
        assertTrue(appBar.getTotalScrollRange() > 0);
        // An offset of minus the total range is the collapsed app bar, and a pull then doesn't
        // reload. At offset 0 it does, and it reloads p/2, the current page, not the start URL.
        appBar.onOffsetChanged(appBar, -appBar.getTotalScrollRange());
        assertFalse(pullReloads(home, "Shop"));
        assertEquals("https://shop.example.com/p/2", engine.getLastLoadedUrl());
        appBar.onOffsetChanged(appBar, 0);
        assertTrue(pullReloads(home, "Shop"));
        assertEquals("https://shop.example.com/p/2", engine.getLastLoadedUrl());
        // Finishing the page load ends the refresh before the back presses.
        engine.getWebViewClient().onPageFinished(shop, "https://shop.example.com/p/2");

        // Back goes from p/2 to p/1 without asking, and the next press reaches the first page and
        // shows the exit question instead of finishing.
        home.onBackPressed();
        Host.settle(300);
        assertEquals("https://shop.example.com/p/1", shop.getUrl());
        assertFalse(Host.texts(home.getWindow().getDecorView()).contains("Do you want to exit?"));
        home.onBackPressed();
        Host.settle(300);
        assertEquals("https://shop.example.com/", shop.getUrl());
        assertTrue(Host.texts(home.getWindow().getDecorView()).contains("Do you want to exit?"));
        assertFalse(home.isFinishing());

        // A pop-up's login asks for its page again: only the tab on that page reloads it.
        WebView travel = web(home, "Travel");
        // Both tabs are blanked first, so a reload shows up as a changed last loaded URL on only
        // one of them.
        shop.loadUrl("about:blank");
        travel.loadUrl("about:blank");
        EventBus.getDefault().post(new RefreshWebsiteEvent("https://shop.example.com/p/2"));
        assertEquals("https://shop.example.com/p/2", engine.getLastLoadedUrl());
        assertEquals("about:blank", shadowOf(travel).getLastLoadedUrl());

        // A store added through the Add Store tab also reloads when pulled.
        AddTabsFragmentTest.pick(home, Host.find(AddTabsFragmentTest.addStoreTab(home), "Add new tab"), "Hotels");
        assertTrue(pullReloads(home, "Hotels"));
    }
}
