/*
 * Tests ActionHandler's named actions. From a settled grid home, "refer" and "support" each open a
 * chooser whose inner intent is checked against stored values, and "rate-us" adds RateUsDialog.
 * From the bare application, with no stored refer link, "refer" only shows a toast.
 */
package com.renlevex.oneshop.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.Screens;
import com.renlevex.oneshop.activities.HomeGridActivity;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.dialogs.RateUsDialog;
import com.renlevex.oneshop.models.NavAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class ActionHandlerTest {
    private static Intent chosen(HomeGridActivity activity) {
        // Each call takes the next started intent, asserts that it is a chooser and returns the
        // wrapped intent, so each check must follow its own action.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void referShareSupportMailAndRateUsFromTheHome() {
        HomeGridActivity activity = Screens.grid().get();
        SharedPreference preference = new SharedPreference();

        ActionHandler.handleAction(activity, new NavAction("refer"));
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://refer.example.com/"));
        // The shared text is exactly the stored refer link.
        assertEquals(preference.getValue(activity, "referUrl"), share.getStringExtra(Intent.EXTRA_TEXT));

        ActionHandler.handleAction(activity, new NavAction("support"));
        Intent mail = chosen(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@company.example", mail.getData().getSchemeSpecificPart());
        // The mail body is the stored tid in square brackets followed by a newline; a tid of abc
        // gives "[abc]" and then a line break.
        assertEquals("[" + preference.getValue(activity, "tid") + "]\n", mail.getStringExtra(Intent.EXTRA_TEXT));

        ActionHandler.handleAction(activity, new NavAction("rate-us"));
        // Fragment transactions are committed later; running them now lets the dialog be found at
        // once.
        activity.getFragmentManager().executePendingTransactions();
        // The dialog is added under an empty tag.
        assertTrue(activity.getFragmentManager().findFragmentByTag("") instanceof RateUsDialog);
    }

    @Test
    public void referWithoutAReferUrlOnlyToasts() {
        Host.device();
        Application app = RuntimeEnvironment.getApplication();
        // The bare application is the context here, and no referUrl was saved, so no chooser is
        // started.
        ActionHandler.handleAction(app, new NavAction("refer"));
        assertEquals("Something went wrong! Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
