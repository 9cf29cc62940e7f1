/*
 * Drives the rate-us dialog through ActionHandler and a drag across its stars. The test expects a
 * half-width drag to reveal the feedback form, whose submit closes the dialog. It expects a 0.7
 * drag to show a toast and start the Play Store page for the package, closing the dialog as well.
 * rate is package-visible so other tests can reuse it.
 */
package com.renlevex.oneshop.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.actions.ActionHandler;
import com.renlevex.oneshop.activities.ProfileActivityTest;
import com.renlevex.oneshop.models.NavAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class RateUsDialogTest {
    /** Runs the rate-us action and rates with a drag to the given fraction of the stars' width. */
    static Dialog rate(Activity activity, float fraction) {
        // Opens the dialog the way a nav action would; the 300 ms settle lets it show before it is
        // fetched as Robolectric's latest dialog.
        ActionHandler.handleAction(activity, new NavAction("rate-us"));
        Host.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reuses ProfileActivityTest's drag helper on the stars container, so a rating is given by
        // gesture rather than by calling a setter.
        ProfileActivityTest.rate(dialog.findViewById(R.id.llStarsContainer), fraction);
        Host.settle(100);
        return dialog;
    }

    @Test
    public void belowFourStarsAsksForFeedbackFromFourOpensTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = rate(activity, 0.5f);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llFeedbackContainer).getVisibility());
        dialog.findViewById(R.id.tvSubmit).performClick();
        Host.settle(100);
        assertFalse(dialog.isShowing());

        // The second rating opens a fresh dialog on the same activity, and that dialog is the one
        // checked.
        dialog = rate(activity, 0.7f);
        assertEquals("Please rate us on Playstore", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }
}
