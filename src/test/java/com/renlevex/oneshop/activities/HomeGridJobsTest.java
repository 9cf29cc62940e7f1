/*
 * Robolectric tests of the grid home's start-up and of a country change. The first test follows
 * the splash giving way to the tabs. It then checks that selecting tab 0 replaces a toolbar colour
 * set just before with a dark colour on the toolbar, the tabs and the status bar, and that the
 * profile icon opens ProfileActivity. The second test picks a country from the dialog and expects
 * the home to restart itself with an equal intent on resume. The restarted home shows an updating
 * notice and ends up with the new country's tabs.
 */
package com.renlevex.oneshop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.Screens;
import com.renlevex.oneshop.actions.ActionHandler;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.models.NavAction;
import com.renlevex.oneshop.models.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(HostRunner.class)
public class HomeGridJobsTest {
    /**
     * The dark colour that selecting tab 0 applies to the toolbar, the tab strip and the status
     * bar.
     */
    private static final int DARK = 0xFF222222;

    /**
     * Background colour of a view whose background must be a ColorDrawable.
     */
    private static int background(HomeGridActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void splashGivesWayToTabsThatRecolourOnSelectionAndTheProfileIconOpensTheProfile() {
        Host.device();
        HomeGridActivity activity = Robolectric.buildActivity(HomeGridActivity.class, new Intent(Intent.ACTION_MAIN))
                .setup().get();
        View splash = activity.findViewById(R.id.fmSplash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // After settling, the splash is INVISIBLE rather than GONE, and the pager rests on item 1.
        Host.settle(5000);
        assertEquals(View.INVISIBLE, splash.getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tlTabs);
        ViewPager pager = activity.findViewById(R.id.vpTabs);
        assertEquals(1, pager.getCurrentItem());

        // Red is applied first, so the dark colours checked below can only come from selecting the
        // tab.
        activity.applyToolbarColor(Color.RED);
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(DARK, background(activity, R.id.rlToolbar));
        assertEquals(DARK, background(activity, R.id.tlTabs));
        assertEquals(DARK, activity.getWindow().getStatusBarColor());
        TextView label = tabs.getTabAt(0).getCustomView().findViewById(R.id.tvText);
        // The selected tab's label turns white on the dark background.
        assertEquals(Color.WHITE, label.getCurrentTextColor());

        activity.findViewById(R.id.ivProfileIcon).performClick();
        Host.settle(100); // ButterKnife's click debouncer re-enables clicks app-wide on the next loop
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countryChangeRestartsTheHomeWithTheNewCountrysTabs() {
        ActivityController<HomeGridActivity> controller = Screens.grid();
        HomeGridActivity activity = controller.get();
        // Sending the change-country action straight to the handler opens the country dialog
        // without going through the profile screen.
        ActionHandler.handleAction(activity, new NavAction("change-country"));
        Host.settle(1000);
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "India");
        assertEquals("India selected!", ShadowToast.getTextOfLatestToast());

        // The restart happens on resume, not when the country is picked. The new intent is
        // filterEquals to the old one, which compares action, data, type, class and categories but
        // ignores extras.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(restart.filterEquals(activity.getIntent()));

        // The restarted home shows the updating notice, and isCountryUpdated reads false again.
        HomeGridActivity restarted = Robolectric.buildActivity(HomeGridActivity.class, restart).setup().get();
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.tvUpdatingCountryText).getVisibility());
        assertFalse(new SharedPreference().getBoolean(restarted, "isCountryUpdated"));
        // Once settled, the stored tabs are India's: Trains is present and Shop is gone.
        Host.settle(5000);
        List<String> titles = new ArrayList<>();
        for (TabModel tab : new TabManager().getAllTabs()) {
            titles.add(tab.getTitle());
        }
        assertTrue(titles.contains("Trains"));
        assertFalse(titles.contains("Shop"));
        assertTrue(Host.texts(restarted.getWindow().getDecorView()).contains("Trains and flights"));
    }
}
