/*
 * Robolectric tests of the profile screen: the guest's login card and menu, the country picker
 * filled from the backend, its toasts when the backend is down or the device is offline, and the
 * inline rating card. open sets up the device, builds the screen and lets it settle, and texts
 * flattens the visible texts for matching. rate feeds a drag through the stars' parent, so the
 * rating view gets it through normal touch dispatch.
 */
package com.renlevex.oneshop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.Gson;
import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.models.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

@RunWith(HostRunner.class)
public class ProfileActivityTest {
    static ProfileActivity open() {
        Host.device();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Host.settle(500);
        return profile;
    }

    static String texts(ProfileActivity profile) {
        return Host.texts(profile.getWindow().getDecorView()).toString();
    }

    /**
     * A finger put down on the first star, dragged to the given fraction of the stars' width and
     * lifted there, as their parent hands the touches on.
     */
    public static void rate(View stars, float fraction) {
        // x sits at the given fraction of the stars' width and y is 10 pixels into the row; for a
        // 500-pixel row with its left edge at 0, fraction 0.5 gives x = 250.
        float x = stars.getLeft() + stars.getWidth() * fraction;
        float y = stars.getTop() + 10;
        long now = SystemClock.uptimeMillis();
        // Events go to the parent rather than to the stars, so they pass through normal dispatch,
        // including any interception by the parent.
        ViewGroup parent = (ViewGroup) stars.getParent();
        // The press starts one pixel inside the left edge, on the first star. The move and the
        // lift then both use the target point, with the same timestamp and no meta state.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getLeft() + 1, y, 0));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            parent.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    @Test
    public void guestSeesTheLoginCardAndPicksACountryFromTheBackend() {
        Context app = RuntimeEnvironment.getApplication();
        // A saved tab lets the test see that picking a country clears the stored tabs.
        new TabManager().saveTab(new Gson().fromJson("{\"title\":\"Shop\",\"url\":\"https://shop.example.com/\"}", TabModel.class));
        ProfileActivity profile = open();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.cvLogin).getVisibility());
        // The regex allows other entries between these four but fixes their order and requires
        // Login to be last.
        assertTrue(texts(profile).matches("\\[Like the experience\\?, .*Support, .*Select Country, Login]"));

        profile.findViewById(R.id.tvCountry).performClick();
        // The list arrives from the backend asynchronously, so the test polls for up to 15 seconds
        // until the dialog exists and shows text.
        assertTrue(Host.until(15000, () -> ShadowDialog.getLatestDialog() != null
                && !Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty()));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("[India, United States, United Kingdom]", Host.texts(picker.getWindow().getDecorView()).toString());
        View row = ((RecyclerView) picker.findViewById(R.id.rv)).getChildAt(1);
        assertEquals("United States", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.performClick();
        Host.settle(200);

        assertEquals("United States selected!", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isShowing());
        SharedPreference prefs = new SharedPreference();
        // The pick stores the ISO-3 code and the name, sets isCountryUpdated and empties the tab
        // store, and the screen label gains "(change)".
        assertEquals("USA", prefs.getValue(app, "iso3"));
        assertEquals("United States", prefs.getValue(app, "country"));
        assertTrue(prefs.getBoolean(app, "isCountryUpdated"));
        assertTrue(new TabManager().getAllTabs().isEmpty());
        assertTrue(texts(profile).contains("United States (change)"));
    }

    @Test
    public void countryPickerToastsWhenOfflineOrWhenTheBackendFails() {
        ProfileActivity profile = open();
        // A device of its own, so no answer cached for another test's device is served.
        new SharedPreference().save(profile, "tid", "t-no-countries");
        // Stopping the backend makes the fetch fail; finally restarts it on the same port so that
        // later tests still reach it.
        int port = URI.create(HostRunner.backend.url()).getPort();
        HostRunner.backend.stop();
        try {
            profile.findViewById(R.id.tvCountry).performClick();
            assertTrue(Host.until(15000, () -> ShadowToast.getLatestToast() != null));
            assertEquals("Couldn't fetch countries! Please check internet", ShadowToast.getTextOfLatestToast());
        } finally {
            HostRunner.backend = Backend.start(port);
        }
        // With every network marked disconnected, the offline toast appears at once and no dialog
        // opens.
        for (NetworkInfo network : ((ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        profile.findViewById(R.id.tvCountry).performClick();
        assertEquals("Looks like you are not connected to Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void inlineRateCardAsksForFeedbackBelowFourAndOpensTheStoreFromFour() {
        ProfileActivity profile = open();
        // Adapter position 2 of the orders list holds the rating card.
        View card = ((RecyclerView) profile.findViewById(R.id.rvOrders)).findViewHolderForAdapterPosition(2).itemView;
        View feedback = card.findViewById(R.id.llFeedbackContainer);
        // A drag to half the width rates low enough to open the feedback form; a drag to 0.7 rates
        // high enough to send the user to the store listing instead.
        rate(card.findViewById(R.id.llStarsContainer), 0.5f);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        card.findViewById(R.id.tvSubmit).performClick();
        // ButterKnife takes further clicks only once the main looper has run after this one.
        Host.settle(100);
        assertEquals("Review submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, feedback.getVisibility());

        rate(card.findViewById(R.id.llStarsContainer), 0.7f);
        assertEquals(View.GONE, feedback.getVisibility());
        Intent store = shadowOf(profile).getNextStartedActivity();
        assertEquals("market://details?id=" + profile.getPackageName(), store.getDataString());
    }
}
