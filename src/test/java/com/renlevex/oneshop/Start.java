package com.renlevex.oneshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start: the host's part. Starts the backend replacement, boots the app as Android
 * would (BaseApplication, then the manifest's launcher intent, or a VIEW intent given as
 * -Dstart.uri), lets the main looper and the network run, prints the visible texts and saves a
 * screenshot to target/start.png. Run: mvn -q test -Dtest=Start [-Dstart.uri=URL]
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EndingRenderNodeAnimator.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Must run before the application's first screen is built; every test here calls it before
        // opening a screen.
        Host.device();
        String uri = System.getProperty("start.uri", "");
        // Without -Dstart.uri, the app starts from its launcher intent. With it, a VIEW intent is
        // limited to this package, so only the app's own filters can claim the link.
        Intent intent = uri.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        // The uri must match one of the app's intent filters; otherwise target is null.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        Host.settle(8000);
        // A screen that hands on and finishes (a merchant link) is followed to the one it started.
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each hop is followed once. The
        // loop ends at the first screen that stays open.
        while (activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Host.settle(4000);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : Host.texts(decor)) {
            System.out.println("  " + text);
        }
        // createBitmap throws on a zero width or height, so the decor must have been laid out by
        // now.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect. The target directory must
            // already exist.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
