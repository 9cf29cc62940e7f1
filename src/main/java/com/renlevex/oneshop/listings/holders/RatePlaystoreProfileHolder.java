/*
 * Shows a five-star rating control with an optional feedback form. While the finger moves on the
 * star row, touches set rating from its horizontal position. On release, promptRating either
 * reveals the feedback form for ratings below 4 or opens the store page. onSubmit, wired to the
 * submit view by its binding class, logs the rating and the typed feedback, then hides the form.
 * rating and starsWidth are the state these handlers share.
 */
package com.renlevex.oneshop.listings.holders;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;

import java.util.HashMap;

public class RatePlaystoreProfileHolder extends ListingHolder {

    /**
     * Static, so it is read once from the application context when the class is initialized, not
     * per holder.
     */
    private static final String packageName = BaseApplication.getContext().getPackageName();

    @BindView(R.id.llStarsContainer)
    LinearLayout llStarsContainer;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.llFeedbackContainer)
    LinearLayout llFeedbackContainer;
    @BindView(R.id.etFeedback)
    EditText etFeedback;

    /**
     * Starts at 0; updateRating recomputes it on each touch event other than release, and
     * promptRating and onSubmit read the latest value.
     */
    int rating = 0;

    /**
     * Captured on the first touch, because the row's width is only known after layout; 0 means not
     * yet measured.
     */
    private int starsWidth = 0;

    public RatePlaystoreProfileHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        llStarsContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Set the width of the stars container, if not already set
                if (starsWidth == 0) {
                    starsWidth = llStarsContainer.getWidth();
                }

                // Every event other than ACTION_UP, including down, move and cancel, updates the
                // rating. Dragging along the row therefore previews stars, and lifting the finger
                // acts on the current value.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    promptRating();
                } else {
                    updateRating(event.getX());
                }

                // Consumes the touch, so the move and up events of the same gesture arrive here too.
                return true;
            }
        });
    }

    @Override
    public void bind(ListingCard card) {

    }

    private void promptRating() {
        // Low ratings ask for feedback, high ones open the store page
        if (rating < 4) {
            llFeedbackContainer.setVisibility(View.VISIBLE);

        } else {
            llFeedbackContainer.setVisibility(View.GONE);

            Toast.makeText(context, "Please rate us on Playstore", Toast.LENGTH_SHORT).show();

            try {
                // The market URI needs a store app to handle it; on ActivityNotFoundException the
                // store's web page is opened instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    private void updateRating(float x) {
        // x is clamped to the row's bounds, so a drag past either end still gives a rating of 1 or
        // 5.
        if (x < 0) {
            x = 0;
        }

        // Example with starsWidth 500: starsWidth / 5 is integer division giving 100 pixels per
        // star, so x = 250 gives 250 / 100 + 1 = 3. x = 500 gives 6, which Math.min caps to 5.
        if (x > starsWidth) {
            x = starsWidth;
        }

        // Set rating
        rating = Math.min((int) (x / (starsWidth / 5)) + 1, 5);

        // Update the star icons
        resetStars();
        // The null check skips indices beyond the child count.
        for (int i = 0; i < rating; i++) {
            if (llStarsContainer.getChildAt(i) != null) {
                llStarsContainer.getChildAt(i).setScaleX(1);
                llStarsContainer.getChildAt(i).setScaleY(1);
                ((ImageView) llStarsContainer.getChildAt(i)).setImageResource(R.drawable.rate_star);
            }
        }

        // Log event
        HashMap<String, Object> params = new HashMap<>();
        // Logged on every touch update, not only on release, so one drag can produce many events.
        params.put("stars", "" + rating);
        Analytics.getInstance().logEventWithParams("Rate Us Rated", params);
    }

    private void resetStars() {
        // Every star is first shrunk to 0.8 scale and greyed; the loop in updateRating then
        // restores the first rating stars to full size and the colored image.
        for (int i = 0; i < llStarsContainer.getChildCount(); i++) {
            llStarsContainer.getChildAt(i).setScaleX(0.8f);
            llStarsContainer.getChildAt(i).setScaleY(0.8f);
            ((ImageView) llStarsContainer.getChildAt(i)).setImageResource(R.drawable.rate_star_greyed);
        }
    }

    /**
     * Reads the rating left by the last touch update and the typed text. The form is hidden
     * afterwards, but its text is not cleared.
     */
    @OnClick(R.id.tvSubmit)
    public void onSubmit() {
        // Log event
        HashMap<String, Object> params = new HashMap<>();
        params.put("stars", "" + rating);
        params.put("feedback", etFeedback.getText().toString());
        Analytics.getInstance().logEventWithParams("Rate Us Feedback shared", params);

        llFeedbackContainer.setVisibility(View.GONE);

        Toast.makeText(context, "Review submitted", Toast.LENGTH_SHORT).show();
    }
}
