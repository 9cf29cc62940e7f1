/*
 * Decides on each launch whether to show a rate-the-app dialog, keeping counters and thresholds in
 * SharedPreference. The dialog appears once both the launch count and the days since first launch
 * reach their thresholds. Choosing to rate or declining sets dontshowagain, which ends all later
 * checks, while "remind me later" raises both thresholds. Each choice is logged through Analytics.
 */
package com.renlevex.oneshop.extras;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.dao.SharedPreference;

public class AppRater {
    private final static String packageName = BaseApplication.getAppContext().getPackageName();
    private static int daysUntilPrompt;
    private static int launchesUntilPrompt;
    static SharedPreference preferences = new SharedPreference();

    public static void appLaunched(final Context context) {

        // Once dontshowagain is set, launches are no longer counted either.
        if (preferences.getBoolean(context, "dontshowagain")) { return ; }

        // The count is saved before the check, so the launch that shows the dialog is already
        // counted.
        long launchCount = preferences.getLong(context,"launch_count");
        launchCount++;
        preferences.saveLong(context,launchCount, "launch_count");
        Logger.log("AppRater", "launch count = "+ launchCount + "launches until prompt = "+launchesUntilPrompt);

        // Get date of first launch
        Long dateFirstLaunch = preferences.getLong(context,"date_firstlaunch");
        // 0 means no first launch has been stored yet. That run records the time and seeds
        // thresholds of 3 days and 4 launches.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            preferences.saveLong(context, dateFirstLaunch, "date_firstlaunch");
            preferences.saveInt(context, 3, "days_until_prompt");
            preferences.saveInt(context, 4, "launches_until_prompt");
        }

        daysUntilPrompt = preferences.getInt(context, "days_until_prompt");
        launchesUntilPrompt = preferences.getInt(context, "launches_until_prompt");

        if (launchCount >= launchesUntilPrompt) {
            // With 3 days the wait is 3×86,400,000 = 259,200,000 ms after first launch. The 24L
            // keeps the product in long arithmetic, so larger day counts do not overflow int.
            if (System.currentTimeMillis() >= dateFirstLaunch + (daysUntilPrompt * 24L * 60 * 60 * 1000)) {
                showRateDialog(context);
            }
        }

    }

    public static void showRateDialog(final Context context) {
        Analytics.getInstance().logEvent("App Rater - Show");


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_rate_us_order_complete, null);

        builder.setView(view);



        final AlertDialog dialog = builder.create();


        // Rating marks dontshowagain, then tries the market: URI and falls back to the Play Store
        // web page when no app handles it.
        final TextView rateView = view.findViewById(R.id.rate_yana);
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                preferences.putBoolean(context, true, "dontshowagain");

                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }

                Analytics.getInstance().logEvent("App Rater - Rate Now clicked");
            }
        });


        // After 500 ms the rate button pulses. CycleInterpolator(5) swings its scale around normal
        // size five times over 10 s, peaking at 1.05.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                rateView.animate()
                        .setDuration(10000)
                        .setInterpolator(new CycleInterpolator(5))
                        .scaleX(1.05f)
                        .scaleY(1.05f);
            }
        }, 500);


        TextView remindMeLater = view.findViewById(R.id.remind_me_later);
        remindMeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds 5 to the static values loaded in appLaunched, so 3 days and 4 launches
                // become 8 and 9. Both still count from first launch.
                daysUntilPrompt  = daysUntilPrompt  + 5;
                launchesUntilPrompt = launchesUntilPrompt + 5;

                preferences.saveInt(context, daysUntilPrompt,"days_until_prompt");
                preferences.saveInt(context, launchesUntilPrompt, "launches_until_prompt");

                dialog.dismiss();
                Analytics.getInstance().logEvent("App Rater - Remind me later clicked");

            }
        });

        TextView noThanks = view.findViewById(R.id.no_thanks);
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same flag as rating, so no further prompts appear.
                preferences.putBoolean(context, true, "dontshowagain");
                dialog.dismiss();
                Analytics.getInstance().logEvent("App Rater - No Thanks clicked");
            }
        });


        dialog.show();
    }
}
