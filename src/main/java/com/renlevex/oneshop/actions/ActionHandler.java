/*
 * Turns a NavAction's action string into a UI effect, and is the single entry point menu or card
 * clicks can call with any Context. Each case either opens a dialog, starts an Activity through an
 * Intent, posts events on the default EventBus, or swaps in a fragment when the caller is a
 * HomeActivity. Analytics events are logged only on the "refer" path. Exceptions thrown by the
 * actions are caught and logged, so a failed action never reaches the caller.
 */
package com.renlevex.oneshop.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.activities.WebActivity;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.dialogs.RateUsDialog;
import com.renlevex.oneshop.events.IndexEvent;
import com.renlevex.oneshop.events.TextEvent;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.extras.Logger;
import com.renlevex.oneshop.fragments.WebsiteFragment;
import com.renlevex.oneshop.models.NavAction;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ActionHandler {

    private static final String tag = ActionHandler.class.getCanonicalName();

    /**
     * Handler the click event by performing proper action and logging analytics
     *
     * @param context
     * @param navAction
     */
    public static void handleAction(final Context context, final NavAction navAction) {

        // A missing NavAction or action string is treated as "nothing to do" rather than an error.
        if (navAction == null || navAction.getAction() == null)
            return;

        try {

            // Matching is exact and case-sensitive. An action string not listed here falls through
            // the switch and does nothing.
            switch (navAction.getAction()) {
                case "rate-us":
                    RateUsDialog rateUsDialog = new RateUsDialog();
                    // The cast assumes an Activity context. With any other Context the
                    // ClassCastException is caught by the outer handler and only logged.
                    rateUsDialog.show(((Activity) context).getFragmentManager(), "");
                    break;
                case "change-country":
                    new CountryHelper().showCountryPicker(context);
                    break;
                case "refer":
                    String referUrl = new SharedPreference().getValue(BaseApplication.getContext(),
                            "referUrl");
                    // The share link comes from stored preferences. When none has been stored yet,
                    // the user sees a toast and a separate "failed" analytics event is logged, and
                    // no share sheet opens.
                    if (referUrl.isEmpty()) {
                        Toast.makeText(BaseApplication.getContext(), "Something went wrong! Please try again",
                                Toast.LENGTH_SHORT).show();

                        HashMap<String, String> params = new HashMap<>();
                        params.put("data", referUrl);
                        Analytics.getInstance().logEventWithParams("Refer friend clicked but failed", params);
                        return;
                    }

                    HashMap<String, String> params = new HashMap<>();
                    params.put("data", referUrl);
                    Analytics.getInstance().logEventWithParams("Refer friend clicked", params);

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out - OneShop!");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, referUrl);
                    Intent intent = Intent.createChooser(sendIntent, "Share via");

                    // Starting an Activity from a non-Activity Context, such as the application
                    // context, requires FLAG_ACTIVITY_NEW_TASK. The same check repeats for every
                    // Intent this class starts.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(intent);
                    break;
                case "support":
                    try {
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", "support@company.example", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Regarding Travo");
                        // The stored "tid" value is placed in square brackets on the first line of
                        // the email body, followed by a newline.
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "[" + new SharedPreference().getValue(context,
                                "tid") + "]" + "\n");

                        if (!(context instanceof Activity)) {
                            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // Any failure here, such as no app handling mailto, is swallowed by the
                        // inner catch, so nothing is logged and nothing is shown.
                        context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    } catch (Exception e) {
                        //do nothing
                    }
                    break;
                case "search-all-tabs":
                    // The search text is posted first, then IndexEvent(1). Subscribers therefore
                    // have the query before the index change arrives. "search-in-offers" posts
                    // only the text and leaves the index alone.
                    EventBus.getDefault().post(new TextEvent(navAction.getActionData()));
                    EventBus.getDefault().post(new IndexEvent(1));
                    break;
                case "search-in-offers":
                    EventBus.getDefault().post(new TextEvent(navAction.getActionData()));
                    break;
                case "open-url":
                    // Inside HomeActivity the URL opens in place, in the fragment container. Any
                    // other Context gets a separate WebActivity instead.
                    if (context instanceof HomeActivity) {
                        WebsiteFragment fragment = WebsiteFragment.newInstanceForUrl(navAction.getActionData());
                        FragmentTransaction transaction = ((HomeActivity) context).getSupportFragmentManager()
                                .beginTransaction();
                        transaction.replace(R.id.fmWebTabFragmentFromOffers, fragment);
                        // Adding to the back stack lets Back return to the previous content of the
                        // container instead of leaving the Activity.
                        transaction.addToBackStack(null);
                        transaction.commit();

                    } else {
                        // WebActivity receives the address under the extra key "url".
                        Intent offerIntent = new Intent(context, WebActivity.class);
                        offerIntent.putExtra("url", navAction.getActionData());
                        if (!(context instanceof Activity)) {
                            offerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(offerIntent);
                    }
                    break;
            }
        } catch (Exception e) {
            // Only the exception's toString is logged. The stack trace is not kept.
            Logger.logError(tag, e.toString());
        }
    }
}
