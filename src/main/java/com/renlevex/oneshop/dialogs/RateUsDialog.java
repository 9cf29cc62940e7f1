/*
 * Rating dialog where the user sets a star count by touching a row of star images. Down and move
 * events light the stars up to the finger through setStarsFromTouch, and lifting the finger calls
 * finishRating. Under four stars, finishRating reveals a feedback form whose submit button logs
 * the text and closes the dialog. Four or five stars open the app's store listing and close the
 * dialog. Each step logs an analytics event with the current count.
 */
package com.renlevex.oneshop.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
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

import java.util.HashMap;

public class RateUsDialog extends DialogFragment {
  /**
   * Read from the application context when the class loads, so BaseApplication must already hold a
   * context before this dialog is first referenced.
   */
  private static final String packageName = BaseApplication.getAppContext().getPackageName();
  private static final String className = RateUsDialog.class.getCanonicalName();
  @BindView(R.id.llStarsContainer)
  LinearLayout llStarsContainer;
  @BindView(R.id.tvSubmit)
  TextView tvSubmit;
  @BindView(R.id.llFeedbackContainer)
  LinearLayout llFeedbackContainer;
  @BindView(R.id.etFeedback)
  EditText etFeedback;
  /**
   * Stays 0 until the first touch. A gesture's down event sets it to a value from 1 to 5 before
   * the up event reads it.
   */
  int stars = 0;
  private int starsWidth = 0;

  public RateUsDialog() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (getDialog() != null) {
      // getDialog() is null when the fragment is shown embedded rather than as a dialog, so the
      // window styling is skipped then.
      getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      getDialog().getWindow().setDimAmount(0.8f);
    }
    View v = inflater.inflate(R.layout.dialog_rate_us_profile, container, false);
    ButterKnife.bind(this, v);
    llStarsContainer.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (starsWidth == 0) {
          // The width is read on the first touch, after layout, rather than in onCreateView, where
          // it would still be 0.
          starsWidth = llStarsContainer.getWidth();
        }
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
          setStarsFromTouch(motionEvent.getX());
        } else {
          finishRating();
        }
        // Consumes the touch, so the move and up events of the same gesture arrive here too.
        return true;
      }
    });
    return v;
  }

  private void finishRating() {
    HashMap map = new HashMap();
    map.put("stars", "" + stars);
    Analytics.getInstance().logEventWithParams("rate us stars given", map);
    // A count of 1 to 3 keeps the dialog open for written feedback.
    if (stars < 4) {
      llFeedbackContainer.setVisibility(View.VISIBLE);
    } else {
      llFeedbackContainer.setVisibility(View.GONE);
      Toast.makeText(getActivity(), "Please rate us on Playstore", Toast.LENGTH_SHORT).show();
      try {
        // If no app handles the market: scheme, the same listing opens as a web page instead.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
      } catch (ActivityNotFoundException e) {
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
      }
      if (isVisible()) {
        dismiss();
      }
    }
  }

  private void setStarsFromTouch(float x) {
    if (x < 0) {
      x = 0;
    }
    // Clamping keeps a finger dragged past either edge at 1 or 5 stars.
    if (x > starsWidth) {
      x = starsWidth;
    }
    // Five equal bands. If the width is 500, each band is 100: x=250 gives 3, and x=500 gives 5.
    // The integer division makes starsWidth/5 zero for widths under 5, which divides by zero.
    stars = Math.min((int) (x / (starsWidth / 5)) + 1, 5);
    // All stars are greyed and shrunk first, so lowering the count dims the stars above it.
    resetStarImages();
    for (int i = 0; i < stars; i++) {
      // The null check skips indices beyond the child count.
      if (llStarsContainer.getChildAt(i) != null) {
        llStarsContainer.getChildAt(i).setScaleX(1f);
        llStarsContainer.getChildAt(i).setScaleY(1f);
        ((ImageView) llStarsContainer.getChildAt(i)).setImageResource(R.drawable.rate_star);
      }
    }
    HashMap map = new HashMap();
    map.put("stars", "" + stars);
    // Fires on every down and move event, not once per gesture.
    Analytics.getInstance().logEventWithParams("Rate Us Rated", map);
  }

  private void resetStarImages() {
    for (int i = 0; i < llStarsContainer.getChildCount(); i++) {
      // Every child must be an ImageView for the casts here and in setStarsFromTouch.
      llStarsContainer.getChildAt(i).setScaleX(0.8f);
      llStarsContainer.getChildAt(i).setScaleY(0.8f);
      ((ImageView) llStarsContainer.getChildAt(i)).setImageResource(R.drawable.rate_star_greyed);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    int delay = 100;
    for (int i = 0; i < llStarsContainer.getChildCount(); i++) {
      View child = llStarsContainer.getChildAt(i);
      child.setScaleX(0.5f);
      child.setScaleY(0.5f);
      child.setAlpha(0.8f);
      // Child i waits 100 + 100·i ms, so five stars start at 100, 200, 300, 400 and 500 ms. Each
      // grows from half size with an overshoot over 1300 ms.
      final int startDelay = delay + (i * 100);

      child.animate().setStartDelay(startDelay)
          .setDuration(1300)
          .setInterpolator(new OvershootInterpolator())
          .scaleX(1f)
          .alpha(1f)
          .scaleY(1f);
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // safety check
    Dialog dialog = getDialog();
    // Runs after super.onStart(), which shows the dialog, so this width (80% of the screen) and
    // the content height replace the window's default size.
    int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
    if (dialog != null) {
      dialog.getWindow()
          .setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  @OnClick(R.id.tvSubmit)
  public void onSubmit() {
    HashMap map = new HashMap();
    map.put("stars", "" + stars);
    map.put("feedback", etFeedback.getText().toString());
    Analytics.getInstance().logEventWithParams("Rate Us Feedback shared", map);
    if (isVisible()) {
      dismiss();
    }
  }
}
