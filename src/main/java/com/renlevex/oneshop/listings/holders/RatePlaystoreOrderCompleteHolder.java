/*
 * Shows a prompt after an order that asks the user to rate the app. The click handler is set once
 * in the constructor because bind has nothing to update. A click logs an analytics event and opens
 * this app's store page through a market URI.
 */
package com.renlevex.oneshop.listings.holders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;

import java.util.HashMap;

public class RatePlaystoreOrderCompleteHolder extends ListingHolder {

    @BindView(R.id.tvRateExperience)
    TextView tvRateExperience;

    public RatePlaystoreOrderCompleteHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        tvRateExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log event
                HashMap<String, Object> params = new HashMap<>();
                Analytics.getInstance().logEventWithParams("Rate PlayStore Clicked", params);

                try {
                    // The package name is read from context at click time. Any failure to start
                    // the activity, such as no app handling market URIs, is swallowed, so the
                    // click then only logs the event.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=" + context.getPackageName())));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void bind(ListingCard card) {}
}
