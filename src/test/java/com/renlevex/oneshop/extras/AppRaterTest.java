/*
 * Tests AppRater's prompt timing, which lives in SharedPreference keys for the launch count, the
 * first-launch time, the day and launch thresholds, and a don't-show-again flag. One test seeds
 * those keys so that starting HomeGridActivity from its launch intent prompts, and "Rate us" then
 * opens the store. The other counts launches and moves the stored first launch into the past. It
 * then checks the raised thresholds after "Remind me later" and the silence after "No, thanks".
 * The helpers read and click Robolectric's latest dialog.
 */
package com.renlevex.oneshop.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.activities.HomeGridActivity;
import com.renlevex.oneshop.dao.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(HostRunner.class)
public class AppRaterTest {
    static final SharedPreference prefs = new SharedPreference();

    static boolean prompting() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    static void answer(String text) {
        // Buttons are matched by their shown label, so only the one whose text equals the argument
        // is clicked.
        for (int id : new int[]{R.id.rate_yana, R.id.remind_me_later, R.id.no_thanks}) {
            TextView view = ShadowDialog.getLatestDialog().findViewById(id);
            if (view.getText().toString().equals(text)) {
                view.performClick();
            }
        }
    }

    /** Days pass: the stored first launch moves that far into the past (the wall clock is real). */
    static void daysPass(Context context, int days) {
        // Moving the stored time back makes the real clock show more elapsed days; for example, 3
        // days shifts it back by 259,200,000 ms.
        prefs.saveLong(context, prefs.getLong(context, "date_firstlaunch") - Duration.ofDays(days).toMillis(), "date_firstlaunch");
    }

    @Test
    public void homePromptsAReturningUserAndRateOpensTheStore() {
        Host.device();
        Context app = RuntimeEnvironment.getApplication();
        // The seeded values are 3 launches, a first launch 4 days ago, and thresholds of 3 days
        // and 4 launches, so the home launch is expected to count as the fourth and prompt.
        prefs.saveLong(app, 3, "launch_count");
        prefs.saveLong(app, System.currentTimeMillis() - Duration.ofDays(4).toMillis(), "date_firstlaunch");
        prefs.saveInt(app, 3, "days_until_prompt");
        prefs.saveInt(app, 4, "launches_until_prompt");
        HomeGridActivity home = Robolectric.buildActivity(HomeGridActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        assertTrue(prompting());

        answer("Rate us");
        assertFalse(prompting());
        assertTrue(prefs.getBoolean(app, "dontshowagain"));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void promptWaitsForLaunchesAndDaysAndHonoursLaterAndNoThanks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Four launches alone don't prompt while the first launch is recent; once it is 3 days
        // back, the fifth launch does.
        for (int launch = 1; launch <= 4; launch++) {
            AppRater.appLaunched(activity);
        }
        assertFalse(prompting());
        daysPass(activity, 3);
        AppRater.appLaunched(activity);
        assertTrue(prompting());

        answer("Remind me later");
        assertFalse(prompting());
        // After "Remind me later" the thresholds read 8 days and 9 launches.
        assertEquals(8, prefs.getInt(activity, "days_until_prompt"));
        assertEquals(9, prefs.getInt(activity, "launches_until_prompt"));
        // The first launch is now 3 + 5 = 8 days back. Launches 6 to 8 stay below the 9-launch
        // threshold, and only the ninth prompts.
        daysPass(activity, 5);
        for (int launch = 6; launch <= 8; launch++) {
            AppRater.appLaunched(activity);
        }
        assertFalse(prompting());
        AppRater.appLaunched(activity);
        assertTrue(prompting());

        answer("No, thanks");
        // After "No, thanks" a further launch neither prompts nor is counted, so launch_count
        // stays at 9.
        AppRater.appLaunched(activity);
        assertFalse(prompting());
        assertEquals(9, prefs.getLong(activity, "launch_count"));
    }
}
