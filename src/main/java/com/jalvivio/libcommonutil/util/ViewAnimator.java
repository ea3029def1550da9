/*
 * Scales a view's X and Y together from their current values to one target over 250 ms, easing
 * out.
 */
package com.jalvivio.libcommonutil.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimator {

  public static void animateScale(View view, float scale) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX",
        new float[]{view.getScaleX(), scale});
    ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleY",
        new float[]{view.getScaleY(), scale});
    animatorSet.setDuration(250);
    // A factor of 1.5 makes the slowdown near the end stronger than the default decelerate curve.
    animatorSet.setInterpolator(new DecelerateInterpolator(1.5f));
    animatorSet.playTogether(oa1, oa2);
    animatorSet.start();
  }
}
