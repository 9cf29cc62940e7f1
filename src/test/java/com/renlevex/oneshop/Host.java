package com.renlevex.oneshop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for the start and the tests: the device and the main loop. */
public final class Host {
    private Host() {
    }

    /** The device's part: a secure Android ID, as every device has. */
    public static void device() {
        // A fixed value, so every run sees the same device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Runs the main looper, its delayed tasks and the network for about the given time. */
    public static void settle(long millis) {
        // Time moves in 100 ms steps, each with a 25 ms real sleep so network threads can answer.
        // For example, 6000 gives 60 steps, about 1.5 s of wall time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on settling.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Settles until the condition holds or about the given time has passed (the network is real). */
    public static boolean until(long millis, BooleanSupplier condition) {
        // The condition is checked before each 100 ms step and once more for the result.
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
            settle(100);
        }
        return condition.getAsBoolean();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, so its children are not visited.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view under root showing exactly the text. */
    public static View find(View root, String text) {
        // Unlike texts(), this does not check visibility. The search is depth-first in child
        // order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
