/*
 * Two kinds of fades. animateShow and animateHide drive the view's property animator, which
 * changes its alpha. The wave pulse, show and hide start view Animations with startAnimation, and
 * clearAnimation stops those. cancelAnimation stops both kinds, so it works whichever kind is
 * running.
 */
package com.jalvivio.messenger.uikit.common.util.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Short animations that show and hide views, and the pulse of the voice input's wave.
 */
public class ViewAnimations {
    private static final long DURATION = 200;

    /** Fades the view in and leaves it visible. */
    public static void animateShow(View view) {
        if (view == null) {
            return;
        }
        // Cancelling first stops a running animateHide before its end action runs, so that action
        // cannot set the view GONE after this show. A half-faded visible view then fades up from
        // its current alpha.
        view.animate().cancel();
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
        }
        view.setVisibility(View.VISIBLE);
        // Clearing the listener drops any listener set earlier on this view's shared animator.
        view.animate().alpha(1f).setDuration(DURATION).setListener(null).start();
    }

    /** Fades the view out and leaves it gone. */
    public static void animateHide(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                // Alpha goes back to 1 once the view is gone, so a later plain
                // setVisibility(VISIBLE) shows it opaque.
                view.setAlpha(1f);
            }
        }).start();
    }

    public static void cancelAnimation(View view) {
        if (view != null) {
            view.animate().cancel();
            view.clearAnimation();
        }
    }

    /** Pulses the view until stopWaveAnimation. */
    public static void startWaveAnimation(View view) {
        if (view == null) {
            return;
        }
        // Scales from 1 to 1.2 about the view's centre (pivots at 0.5 of its own size). REVERSE
        // makes each 600 ms run shrink back, so one pulse lasts 1.2 s, and INFINITE repeats it
        // until clearAnimation.
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(pulse);
    }

    public static void stopWaveAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    /** Fades the view in, telling the listener when it starts and ends. */
    public static void show(View view, Animation.AnimationListener listener) {
        // Unlike animateShow there is no null check, so view must not be null here and in hide.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(DURATION);
        fadeIn.setAnimationListener(listener);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(fadeIn);
    }

    /** Fades the view out and leaves it gone. */
    public static void hide(final View view) {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(DURATION);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(fadeOut);
    }
}
