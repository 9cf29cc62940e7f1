/*
 * Robolectric tests of the single web-app screen. open builds WebAppActivity with an optional JSON
 * "app" extra after pausing the choreographer. The first test checks that the splash background,
 * status bar colour and spinner drawable follow the app's colours, and that the page URL is loaded
 * once the splash hides. The second checks the dark spinner for a white app, and that a missing
 * extra ends in a toast with the activity finishing.
 */
package com.renlevex.oneshop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(HostRunner.class)
public class WebAppActivityTest {
    /**
     * The splash spinner starts a new turn at the end of each one. Robolectric's choreographer runs
     * frames without the clock moving unless paused, so an idle would never end.
     */
    private static WebAppActivity open(String app) {
        Host.device();
        // Once paused, frames only run as the clock advances, one every 16 ms, so each Host.settle
        // stops after a bounded number of spinner turns.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAppActivity.class);
        // A null app leaves the intent without the extra, which is the missing-app case of the
        // second test.
        return Robolectric.buildActivity(WebAppActivity.class, app == null ? intent : intent.putExtra("app", app))
                .setup().get();
    }

    private static int spinner(WebAppActivity activity) {
        ImageView view = activity.findViewById(R.id.ivSplashProgress);
        // Robolectric records the resource id a drawable was inflated from, so the spinner can be
        // compared with R.drawable values instead of pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void webAppShowsItsSplashInItsColoursThenItsPage() {
        WebAppActivity activity = open("{\"title\":\"Travel\",\"url\":\"https://travel.example.org/\","
                + "\"appColor\":\"#2E7D32\",\"appSecColor\":\"#1B5E20\"}");
        View splash = activity.findViewById(R.id.rlSplash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // "#2E7D32" parsed with full alpha gives 0xFF2E7D32 on the splash, while the secondary
        // colour goes to the status bar.
        assertEquals(0xFF2E7D32, ((ColorDrawable) splash.getBackground()).getColor());
        assertEquals(0xFF1B5E20, activity.getWindow().getStatusBarColor());
        assertEquals(R.drawable.web_progress_white, spinner(activity));
        Host.settle(3500);
        assertEquals(View.GONE, splash.getVisibility());
        View spinner = activity.findViewById(R.id.ivSplashProgress);
        // The rotation is read after the splash hides and must be unchanged 500 ms later, so the
        // spinner no longer turns.
        float turned = spinner.getRotation();
        Host.settle(500);
        assertEquals(turned, spinner.getRotation(), 0f);
        // The first WebView anywhere under the window's decor view is taken as the app page.
        WebView page = Screens.find(activity.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("https://travel.example.org/", page.getUrl());
    }

    @Test
    public void whiteAppsGetTheDarkSpinnerAndAMissingAppEndsWithAToast() {
        // A "#FFFFFF" appColor is expected to get web_progress rather than web_progress_white.
        assertEquals(R.drawable.web_progress, spinner(open("{\"title\":\"Hotels\",\"url\":\"https://hotels.example.net/\","
                + "\"appColor\":\"#FFFFFF\"}")));
        // With no extra, the toast and the finishing state are already set by the time setup
        // returns.
        WebAppActivity broken = open(null);
        assertEquals("Some Problem occured! Bug has been reported.", ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }
}
