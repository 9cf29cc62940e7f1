/*
 * Robolectric tests of the OneWebView inside WebActivity: its settings and link handling, the
 * error page and SSL refusal, pop-up windows shown in a WebDialog, the geolocation permission
 * flow, and per-page scripts. open launches the activity for PAGE and keeps the controller,
 * activity and view in fields. client and chrome fetch the clients the app installed on a view
 * through its shadow, and the tests call their callbacks directly in place of a running WebView.
 */
package com.renlevex.oneshop.views.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.gson.Gson;
import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.activities.WebActivity;
import com.renlevex.oneshop.dao.ScriptPrefs;
import com.renlevex.oneshop.dialogs.AskLocationDialog;
import com.renlevex.oneshop.dialogs.WebDialog;
import com.renlevex.oneshop.extras.ScriptLoader;
import com.renlevex.oneshop.models.UserProfile;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(HostRunner.class)
public class OneWebViewTest {
    private static final String PAGE = "https://shop.example.com/deals";
    private ActivityController<WebActivity> screen;
    private WebActivity activity;
    private OneWebView web;

    /**
     * setup() runs the activity through create, start and resume. The settle lets startup work
     * posted to the looper finish before the view is looked up.
     */
    private void open() {
        Host.device();
        screen = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", PAGE)).setup();
        activity = screen.get();
        Host.settle(500);
        web = activity.findViewById(R.id.webView);
    }

    private WebViewClient client() {
        return shadowOf(web).getWebViewClient();
    }

    private WebChromeClient chrome(WebView view) {
        return shadowOf(view).getWebChromeClient();
    }


    @Test
    public void webScreenShowsThePageFollowsItsLinksAndAsksBeforeExit() {
        open();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled() && web.isNestedScrollingEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // true means the view handled the URL itself; for an https link that is a load in the same
        // view.
        assertTrue(client().shouldOverrideUrlLoading(web, "https://shop.example.com/cart"));
        assertEquals("https://shop.example.com/cart", shadowOf(web).getLastLoadedUrl());
        // getNextStartedActivity removes the intent it returns, so each read below sees only the
        // intent from the URL just before it.
        client().shouldOverrideUrlLoading(web, "mailto:help@shop.example.com");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@shop.example.com", mail.getDataString());
        client().shouldOverrideUrlLoading(web, "tel:+911234");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:+911234", call.getDataString());
        client().shouldOverrideUrlLoading(web, "app:com.example.OPEN_TICKET");
        assertEquals("app:com.example.OPEN_TICKET", shadowOf(activity).getNextStartedActivity().getAction());
        // A device without a mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client().shouldOverrideUrlLoading(web, "mailto:help@shop.example.com"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // One back press leaves the screen open; the exit question appears only on the second
        // press, and Yes finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        Host.settle(300);
        assertTrue(Host.find(activity.getWindow().getDecorView(), "Do you want to exit?") != null);
        Host.find(activity.getWindow().getDecorView(), "Yes").performClick();
        assertTrue(activity.isFinishing());
        WebChromeClient chromeClient = chrome(web);
        // The chrome client stays registered on the default EventBus for the activity's life and
        // must be unregistered by destroy.
        assertTrue(EventBus.getDefault().isRegistered(chromeClient));
        screen.destroy();
        assertFalse(EventBus.getDefault().isRegistered(chromeClient));
    }

    /**
     * Records whether proceed or cancel was called last; answer stays null if neither ran.
     */
    static class Handled extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    @Test
    public void failedPageShowsTheLocalErrorPage_sslErrorIsRefused() {
        open();
        // A host lookup failure replaces the page with the bundled asset error page.
        client().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        assertEquals("file:///android_asset/something_wrong_page.html", shadowOf(web).getLastLoadedUrl());

        Handled expired = new Handled();
        client().onReceivedSslError(web, expired, new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, PAGE));
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The certificate has expired. The page can't be opened securely.", shadowOf(prompt).getMessage().toString());
        // The positive button of the expired-certificate prompt still cancels, and the negative
        // button of the untrusted prompt cancels as well, so no SSL error lets the page proceed.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        assertEquals("cancel", expired.answer);

        Handled untrusted = new Handled();
        client().onReceivedSslError(web, untrusted, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, PAGE));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.settle(100);
        assertEquals("cancel", untrusted.answer);
    }

    /**
     * Imitates WebView opening a new window: the transport travels in the Message's obj. The
     * chrome client must claim the request, show a WebDialog tagged with its canonical class name,
     * and put that dialog's view into the transport.
     */
    private WebDialog popUp() {
        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message created = Message.obtain(new Handler(Looper.getMainLooper()));
        created.obj = transport;
        assertTrue(chrome(web).onCreateWindow(web, false, true, created));
        Host.settle(500);
        WebDialog dialog = (WebDialog) activity.getFragmentManager().findFragmentByTag(WebDialog.class.getCanonicalName());
        assertSame(dialog.getWebView(), transport.getWebView());
        return dialog;
    }

    @Test
    public void popUpWindowsOpenInAWebDialogAndCloseBackToThePage() {
        open();
        WebDialog login = popUp();
        // The main view is moved to about:blank first, so seeing PAGE again at the end proves the
        // page was reloaded when the login dialog closed.
        web.loadUrl("about:blank");
        OneWebView popUp = login.getWebView();
        // This OAuth dialog URL inside the pop-up ends the login: the dialog is dismissed.
        shadowOf(popUp).getWebViewClient().shouldOverrideUrlLoading(popUp, "https://m.facebook.com/v2.11/dialog/oauth?channel=f1");
        Host.settle(300);
        assertFalse(login.isAdded());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        WebDialog share = popUp();
        chrome(share.getWebView()).onCloseWindow(share.getWebView());
        Host.settle(300);
        assertFalse(share.isAdded());
    }

    @Test
    public void pageLocationGoesThroughThePermissionAndTheAskDialog() {
        open();
        List<Boolean> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
        // With rationale reported as needed, prompts while the permission is not granted go
        // through AskLocationDialog instead of straight to the system request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);

        chrome(web).onGeolocationPermissionsShowPrompt("https://shop.example.com", callback);
        Host.settle(300);
        AskLocationDialog ask = (AskLocationDialog) activity.getFragmentManager().findFragmentByTag(AskLocationDialog.class.getCanonicalName());
        ask.getView().findViewById(R.id.tvNo).performClick();
        Host.settle(300);
        // No from the dialog denies the page's location.
        assertEquals(false, answers.get(0));

        chrome(web).onGeolocationPermissionsShowPrompt("https://shop.example.com", callback);
        Host.settle(300);
        ask = (AskLocationDialog) activity.getFragmentManager().findFragmentByTag(AskLocationDialog.class.getCanonicalName());
        ask.getView().findViewById(R.id.tvYes).performClick();
        Host.settle(300);
        // Yes asks for the permission with request code 1. The page is allowed only once the
        // granted result comes back through the activity.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Host.settle(300);
        assertEquals(true, answers.get(1));

        chrome(web).onGeolocationPermissionsShowPrompt("https://shop.example.com", callback);
        // With the permission now held the callback is answered at once: no dialog and no settle,
        // and the third answer is already true.
        assertEquals(3, answers.size());
        assertEquals(true, answers.get(2));
    }

    @Test
    public void scriptsOfTheMatchingPageRunWithTheSignedInUsersDetails() throws Exception {
        Host.device();
        // A saved profile and a cleared static loaded flag make ScriptLoader fetch scripts again
        // in this test. The wait holds until they reach ScriptPrefs.
        new Gson().fromJson("{\"name\":\"Asha\",\"email\":\"asha@example.com\"}", UserProfile.class).save();
        Field loaded = ScriptLoader.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
        open();
        // Reports a finished load with some content height, so code that checks these treats each
        // loaded URL as a complete page.
        OneWebView page = new OneWebView(activity) {
            @Override
            public int getProgress() {
                return 100;
            }

            @Override
            public int getContentHeight() {
                return 1200;
            }
        };
        Host.until(20000, () -> !ScriptPrefs.getAll().isEmpty());

        // This page matches no script, so nothing is evaluated.
        page.loadUrl("https://flights.example.com/");
        chrome(page).onProgressChanged(page, 100);
        assertNull(shadowOf(page).getLastEvaluatedJavascript());

        // The traveller step page gets a script filled with the signed-in profile's name and
        // email.
        page.loadUrl("https://travel.example.org/booking/traveller?step=2");
        chrome(page).onProgressChanged(page, 100);
        String filled = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(filled, filled.contains("f('#name','Asha')") && filled.contains("f('#email','asha@example.com')"));

        // On the thank-you page, the script expected after the settle reports the order through
        // alert.
        page.loadUrl("https://shop.example.com/checkout/thank-you");
        chrome(page).onProgressChanged(page, 100);
        Host.settle(3200);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("alert(JSON.stringify"));
    }
}
