/*
 * Animates a ProgressBar from its current value to a target by running itself as the view's
 * Animation, with a duration of 1 ms per step of distance.
 */
package com.renlevex.oneshop.extras;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimator extends Animation {
  private ProgressBar progressBar;

  private int targetProgress;
  private int startProgress;

  private long duration;

  public ProgressAnimator(ProgressBar progressBar) {
    this.progressBar = progressBar;
    this.duration = 1;
  }

  /**
   * A target outside 0..max is clamped first. Going from 20 to 80 then takes 60 ms, and a zero
   * distance gives a zero duration.
   */
  public void animateTo(int target) {
    if (target < 0) target = 0;
    if (target > progressBar.getMax()) target = progressBar.getMax();

    targetProgress = target;
    startProgress = progressBar.getProgress();

    setDuration(Math.abs(targetProgress - startProgress) * duration);
    progressBar.startAnimation(this);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // The cast truncates toward zero, so rising intermediate values round down.
    float value = startProgress + (targetProgress - startProgress) * interpolatedTime;
    int intValue = (int) value;

    progressBar.setProgress(intValue);
  }

}
