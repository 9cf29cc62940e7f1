package com.renlevex.oneshop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlevex.oneshop.activities.HomeGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Test helpers for the grid home's jobs: start it as the launcher does, and find views on screen. */
public final class Screens {
    private Screens() {
    }

    /** The launcher's start of the grid home, settled until its tabs are up. */
    public static ActivityController<HomeGridActivity> grid() {
        Host.device();
        Context app = RuntimeEnvironment.getApplication();
        // Uses the package's launch intent, the same one a launcher sends.
        ActivityController<HomeGridActivity> controller = Robolectric.buildActivity(HomeGridActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Five seconds lets the network answer and the tabs come up.
        Host.settle(5000);
        return controller;
    }

    /**
     * Collects every view of the type depth-first, whether shown or not.
     */
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Taps the shown text as a user would: the nearest view under the finger that takes clicks. */
    public static void tap(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            // Matches only shown views with exactly this text, and the first in depth-first order
            // wins.
            if (view.isShown() && view.getText().toString().equals(text)) {
                View target = view;
                // Climbs to the nearest ancestor with a click listener, as a touch would reach it.
                while (!target.hasOnClickListeners()) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        // Lists the shown texts so a failure shows what was on screen.
        throw new AssertionError("no shown text " + text + " in " + Host.texts(root));
    }
}
