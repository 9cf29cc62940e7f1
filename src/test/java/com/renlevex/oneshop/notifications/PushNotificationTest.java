/*
 * Drives MyFirebaseMessagingService with data-only messages under Robolectric and checks the
 * notifications it posts, their layouts, sound and tap intent, and how NotificationClickReceiver
 * routes taps. push turns key/value pairs into a RemoteMessage, and shown polls the shadow
 * NotificationManager until the given id appears. texts inflates a RemoteViews and collects its
 * visible text. setUp clears NotificationHelper's static instance by reflection, so each test's
 * helper is built against that test's application.
 */
package com.renlevex.oneshop.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.google.firebase.messaging.RemoteMessage;
import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.activities.HomeGridActivity;
import com.renlevex.oneshop.activities.ProfileActivity;
import com.renlevex.oneshop.activities.WebActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(HostRunner.class)
public class PushNotificationTest {
    /**
     * Bytes served as the body of every request to the local image server in the first test.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        Host.device();
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The helper is a process-wide singleton; each test is a fresh process with its own app.
        Field instance = NotificationHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Arguments alternate key, value: push("nt", "A", "nm", "B") gives {nt=A, nm=B}. A repeated
     * key keeps its last value, and an odd count throws on the unpaired last key.
     */
    private void push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // setupService runs the service's creation lifecycle before the message is delivered. The
        // settle lets work it posts to the looper run.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        Host.settle(300);
    }

    /** Waits for the images to load or fail (up to ~40 s, as the network answers), then reads the notification. */
    private Notification shown(int id) {
        Host.until(160000, () -> shadowOf(manager).getNotification(id) != null);
        return shadowOf(manager).getNotification(id);
    }

    private List<String> texts(android.widget.RemoteViews views) {
        // The views are inflated into a throwaway FrameLayout. The result lists texts in
        // depth-first child order.
        return texts(views.apply(app, new FrameLayout(app)), new ArrayList<>());
    }

    /**
     * A view that is not VISIBLE (INVISIBLE or GONE) is skipped along with all its children, so
     * text counts only when every group on its path is visible. TextView subclasses such as Button
     * are collected too.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void pushWithAnImageIsShownBigAndItsTapOpensThePage() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back for the image URLs. A
        // backlog of 0 means the system default.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        images.start();
        Notification shown;
        try {
            push("nt", "Fares dropped", "nm", "Delhi to Goa from 2999", "timestamp", "9:30",
                    "image", "http://127.0.0.1:" + images.getAddress().getPort() + "/goa.png",
                    "largeIcon", "http://127.0.0.1:" + images.getAddress().getPort() + "/logo.png",
                    "notificationId", "7", "soundType", "silent",
                    "action", "open-webpage", "url", "https://travel.example.org/goa");
            // The notification is read inside the try because the images are fetched while it is
            // being built. The server is stopped only after that, even if waiting fails.
            shown = shown(7);
        } finally {
            images.stop(0);
        }
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        assertEquals("Fares dropped", shown.extras.getString(Notification.EXTRA_TITLE));
        List<String> big = texts(shown.bigContentView);
        assertTrue(big.contains("Fares dropped") && big.contains("Delhi to Goa from 2999") && big.contains("9:30"));

        // The tap goes to NotificationClickReceiver through an immutable PendingIntent. Sending it
        // and settling lets the receiver start the web screen with the pushed url.
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        assertEquals(NotificationClickReceiver.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        shown.contentIntent.send();
        Host.settle(300);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://travel.example.org/goa", opened.getStringExtra("url"));
    }

    @Test
    public void pushWithoutAnImageIsShownSmallWithItsStyleAndSound_invalidOnesAreDropped() {
        // Collects the shadow of each MediaPlayer created from here on, so the test can check
        // whether a sound was played and how many.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Uri sound1 = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.notification_sound_1);
        // Registers the bundled sound with a 60000 ms duration and no preparation delay, so the
        // shadow player can prepare and reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound1), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // The image URL is not served and the large icon is not a URL. The assertion that follows
        // expects this notification to have no big view at all.
        push("title", "Trains", "message", "Tatkal opens at 10", "style", "custom_multiline",
                "image", "https://img.example.com/none.png", "largeIcon", "x", "soundType", "1",
                "notificationId", "3");
        Notification shown = shown(3);
        assertNull(shown.bigContentView);
        assertTrue(texts(shown.contentView).contains("Trains"));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Each of these four pushes is expected to post nothing and play nothing: the manager
        // still holds one notification and only one player was created.
        push("title", "No text", "soundType", "silent");
        push("message", "Too new", "minVersion", "25");
        push("message", "Strict", "isStrict", "true", "action", "open-moon");
        push("message", "Other sender", "wzrk_d", "1");
        assertEquals(1, shadowOf(manager).size());
        assertEquals(1, players.size());
    }

    /**
     * Calls the receiver directly with the pairs in a Bundle under the "intent data" extra, then
     * returns the first activity it started, consuming it from the shadow's queue.
     */
    private Intent tap(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        new NotificationClickReceiver().onReceive(app, new Intent().putExtra("intent data", data));
        Host.settle(100);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tapOpensWhatTheActionNames() {
        Intent deals = tap("title", "t", "action", "open-deals");
        assertEquals(HomeGridActivity.class.getName(), target(deals));
        // The default of 9 tells an absent extra apart from the 0 and -1 the receiver sets.
        assertEquals(0, deals.getIntExtra("switch-tab", 9));
        Intent addTabs = tap("title", "t", "action", "open-add-tabs");
        assertEquals(HomeActivity.class.getName(), target(addTabs));
        assertEquals(-1, addTabs.getIntExtra("switch-tab", 9));
        Intent home = tap("title", "t", "action", "open-homescreen", "search", "goa hotels");
        assertEquals(HomeActivity.class.getName(), target(home));
        assertEquals("goa hotels", home.getStringExtra("search"));
        assertEquals(ProfileActivity.class.getName(), target(tap("title", "t", "action", "open-orders")));
        assertEquals(HomeActivity.class.getName(), target(tap("title", "t")));

        // With backIsHome two activities are started. Their order is not asserted, so the next two
        // started intents are compared as a set.
        Intent first = tap("title", "t", "action", "open-orders", "backIsHome", "true");
        assertEquals(new HashSet<>(Arrays.asList(HomeActivity.class.getName(), ProfileActivity.class.getName())),
                new HashSet<>(Arrays.asList(target(first), target(shadowOf(app).getNextStartedActivity()))));
    }
}
