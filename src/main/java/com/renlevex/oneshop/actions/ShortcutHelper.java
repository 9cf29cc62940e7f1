/*
 * Adds a home-screen shortcut that opens WebAppActivity for a given AppCard. createShortcut builds
 * the launch Intent, then has Glide load the app icon as a Bitmap. When the bitmap is ready,
 * pinShortcut scales it and pins the shortcut: through ShortcutManager on Android O and later, or
 * through launcher broadcasts on older versions. Both methods use the application context instead
 * of a caller-supplied one.
 */
package com.renlevex.oneshop.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.activities.WebAppActivity;
import com.renlevex.oneshop.listings.cards.app.AppCard;

public class ShortcutHelper {

    public static void createShortcut(final AppCard app) {

        final Intent shortcutIntent = new Intent(BaseApplication.getContext(), WebAppActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // CLEAR_TASK together with NEW_TASK makes the shortcut start WebAppActivity in a fresh
        // task, clearing any existing one.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The card travels as its toString() form under the "app" extra; WebAppActivity reads it
        // back from there.
        shortcutIntent.putExtra("app", app.toString());

        // Loading is asynchronous, so createShortcut returns before the shortcut exists. If the
        // icon never loads, onResourceReady is not called and no shortcut is added.
        Glide.with(BaseApplication.getContext())
                .load(app.getIconUrl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        pinShortcut(app.getTitle(), bitmap, shortcutIntent);
                    }
                });

    }

    public static void pinShortcut(final String title, final Bitmap bitmap, Intent shortcut) {

        // Every icon is scaled to 72×72 pixels, with filtering, whatever the source size.
        final Bitmap icon = Bitmap.createScaledBitmap(bitmap, 72, 72, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The title doubles as the shortcut id, so two apps with the same title share one id.
            // On this path the system shows its own confirmation instead of the toast.
            ShortcutInfo info = new ShortcutInfo.Builder(BaseApplication.getContext(), title)
                    .setIcon(Icon.createWithBitmap(icon))
                    .setShortLabel(title)
                    .setIntent(shortcut)
                    .build();
            ((ShortcutManager) BaseApplication.getContext().getSystemService(Context.SHORTCUT_SERVICE))
                    .requestPinShortcut(info, null);
        } else {
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
            // The "duplicate" extra set to false asks the launcher not to add a second copy.
            i.putExtra("duplicate", false);
            i.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            i.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            // The same Intent is broadcast three times with a different action each time. An
            // uninstall of any shortcut with this name comes first, then the install, so repeating
            // the call replaces the shortcut instead of stacking copies.
            i.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            BaseApplication.getContext().sendBroadcast(i);
            i.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            BaseApplication.getContext().sendBroadcast(i);
            // The third broadcast reuses the same extras with the framework's
            // ACTION_CREATE_SHORTCUT action.
            i.setAction(Intent.ACTION_CREATE_SHORTCUT);
            BaseApplication.getContext().sendBroadcast(i);
            Toast.makeText(BaseApplication.getContext(), title + " shortcut added to homescreen",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
