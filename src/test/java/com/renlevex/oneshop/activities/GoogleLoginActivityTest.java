/*
 * Tests Google sign-in through GoogleLoginActivity. A caller opens it for a result, the test plays
 * the account chooser's answer, and then it hands the login's result code back to the caller. A
 * success saves a UserProfile whose token is the stored tid, and it updates the caller, either the
 * profile screen or the Offers tab. A cancelled chooser, or a token without an email, gives result
 * code 3 and a failure toast and leaves the user logged out.
 */
package com.renlevex.oneshop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.actions.SessionUtils;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.models.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(HostRunner.class)
public class GoogleLoginActivityTest {
    /** An id token as the chooser hands it back; the backend reads the claims of its middle part. */
    static Intent chosenAccount(String claims) {
        // Builds a token of three dot-separated parts. The middle part is the claims JSON in
        // URL-safe Base64, and the first and last parts are fixed strings.
        String token = "e30." + Base64.getUrlEncoder().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".x";
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, token);
    }

    /** Opens the login screen the caller asked for and plays the account chooser's answer. */
    static GoogleLoginActivity signIn(Activity caller, int chooserResult, Intent answer) {
        // Takes the caller's pending start-for-result, which must target GoogleLoginActivity with
        // request code 1.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(GoogleLoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.requestCode);
        GoogleLoginActivity login = Robolectric.buildActivity(GoogleLoginActivity.class, asked.intent).setup().get();
        // The login screen asks for the chooser itself; the test then injects the chooser's result
        // with the given code and answer.
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, chooser.intent.getAction());
        shadowOf(login).receiveResult(chooser.intent, chooserResult, answer);
        // Waits for the login to finish, because the backend checks the token over the real
        // network.
        assertTrue(Host.until(15000, login::isFinishing));
        // Robolectric does not deliver results between activities, so the login's result code is
        // passed to the caller by hand, with no data.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        // A short settle lets the caller handle the result and refresh its screen.
        Host.settle(200);
        return login;
    }

    @Test
    public void profileLoginSavesTheUserAndShowsIt() {
        ProfileActivity profile = ProfileActivityTest.open();
        profile.findViewById(R.id.cvLogin).performClick();
        GoogleLoginActivity login = signIn(profile, Activity.RESULT_OK,
                chosenAccount("{\"email\":\"asha@example.com\",\"name\":\"Asha\",\"picture\":\"https://img.example.com/a.png\"}"));

        // A successful sign-in returns result code 2; the failure cases below return 3.
        assertEquals(2, shadowOf(login).getResultCode());
        UserProfile user = UserProfile.loadSaved();
        assertEquals("asha@example.com", user.getEmail());
        // The saved user's token is the device's stored tid.
        assertEquals(user.getToken(), new SharedPreference().getValue(profile, "tid"));
        // Once signed in, the login card is hidden and the profile lists the name, a comma and the
        // email.
        assertEquals(View.GONE, profile.findViewById(R.id.cvLogin).getVisibility());
        String texts = ProfileActivityTest.texts(profile);
        assertTrue(texts, texts.contains("Asha, asha@example.com"));
    }

    @Test
    public void offersLoginCardRefreshesTheOffersTab() {
        Host.device();
        Context app = RuntimeEnvironment.getApplication();
        HomeGridActivity home = Robolectric.buildActivity(HomeGridActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Spacer, title, offer tiles, login card, spacer (the Offers tab comes with the tabs).
        assertTrue(Host.until(15000, () -> home.findViewById(R.id.rvOffers) != null
                && ((RecyclerView) home.findViewById(R.id.rvOffers)).getAdapter().getItemCount() == 5));
        // The Offers list had five items before login: spacer, title, offer tiles, login card,
        // spacer.
        RecyclerView offers = home.findViewById(R.id.rvOffers);
        // Scrolling makes the list bind position 3; an item that is not laid out has no view
        // holder to find.
        offers.scrollToPosition(3);
        Host.settle(200);
        View loginCard = offers.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Login", Host.texts(loginCard).get(0));
        loginCard.performClick();
        signIn(home, Activity.RESULT_OK, chosenAccount("{\"email\":\"ben@example.com\",\"name\":\"Ben\"}"));

        assertTrue(SessionUtils.isLoggedIn());
        // After login the list drops from 5 items to 4, because the login card is gone.
        assertEquals(4, offers.getAdapter().getItemCount());
    }

    @Test
    public void cancelledOrRejectedSignInShowsTheFailureToast() {
        ProfileActivity profile = ProfileActivityTest.open();
        profile.findViewById(R.id.cvLogin).performClick();
        GoogleLoginActivity login = signIn(profile, Activity.RESULT_CANCELED, null);
        // A cancelled chooser gives result code 3 and the failure toast.
        assertEquals(3, shadowOf(login).getResultCode());
        assertEquals("Login Failed! Please Try Again", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts makes the next check see only the second attempt's toast.
        ShadowToast.reset();
        profile.findViewById(R.id.cvLogin).performClick();
        // Claims without an email are rejected even though the chooser answered OK.
        login = signIn(profile, Activity.RESULT_OK, chosenAccount("{\"name\":\"No Email\"}"));
        assertEquals(3, shadowOf(login).getResultCode());
        assertEquals("Login Failed! Please Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionUtils.isLoggedIn());
        // After either failure the login card is still shown.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.cvLogin).getVisibility());
    }
}
