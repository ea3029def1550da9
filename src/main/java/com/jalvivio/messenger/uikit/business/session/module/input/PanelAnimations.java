/*
 * Builds and runs the input bar's transition animations. Factory methods return ObjectAnimators
 * that move and resize the voice button, fade a bottom view, and change a SetWidthRelativeLayout's
 * width. playAnimators runs any mix of these together for 300 ms on a decelerating curve. Only one
 * such set plays at a time; it is shared through a static field by every caller, and starting a
 * new set first cancels the running one. The shrink and expand animators also swap the voice
 * button's drawable.
 */
package com.jalvivio.messenger.uikit.business.session.module.input;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVoiceButton;

class PanelAnimations {

    /**
     * Holds the set now playing, or null once that set ends or is cancelled. Because it is static,
     * it is shared by every input panel in the process.
     */
    private static AnimatorSet currentAnimator = new AnimatorSet();

    static void playAnimators(ObjectAnimator... animators) {

        // Cancelling fires the old set's cancel and end callbacks, which null the field before it
        // is replaced here.
        cancelAnimators();
        currentAnimator = new AnimatorSet();
        currentAnimator.playTogether(animators);
        currentAnimator.setDuration(300);
        currentAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        currentAnimator.start();
        // Clears the field when this set finishes or is cancelled, so that cancelAnimators then
        // finds nothing to stop.
        currentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                currentAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    static void cancelAnimators() {
        // Does nothing when no set is running, including after the field has been cleared.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
    }

    static ObjectAnimator createVoiceButtonAnimator(FlashVoiceButton voiceButton, float dx, float dy, boolean isShrink) {
        if (isShrink) {
            return createShrinkAnimator(voiceButton, dx, dy);
        } else {
            return createExpandAnimator(voiceButton, dx, dy);
        }
    }

    private static ObjectAnimator createShrinkAnimator(final FlashVoiceButton voiceButton, float dx, float dy) {
        // Scales the button down to 32/52, about 0.615 of full size, while moving it by (dx, dy).
        final float scale = 32f / 52f;

        ObjectAnimator voiceAnimator = ObjectAnimator.ofPropertyValuesHolder(voiceButton,
                PropertyValuesHolder.ofFloat("translationX", 0, dx),
                PropertyValuesHolder.ofFloat("translationY", 0, dy),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, scale),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, scale)
        );
        voiceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (voiceButton == null) {
                    return;
                }
                // At the end, the button swaps to the small drawable and its scale returns to 1,
                // so the small image shows at its own size. translationY goes back to 0, and
                // translationX becomes dx minus 10dp. Example: with dx = 200 px on a 3x screen
                // (10dp = 30 px), the button ends at 170 px.
                voiceButton.setImageResource(R.drawable.input_voice_bg_small);
                voiceButton.setScaleX(1f);
                voiceButton.setScaleY(1f);
                voiceButton.setTranslationY(0);
                voiceButton.setTranslationX(voiceButton.getTranslationX() - ScreenUtil.dpToPx(10));
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return voiceAnimator;
    }

    private static ObjectAnimator createExpandAnimator(final FlashVoiceButton voiceButton, float dx, float dy) {

        // Starts from the shrunk state, offset by (dx, dy) at scale 32/52, and returns to the
        // origin at full size. This is the reverse of createShrinkAnimator.
        final float scale = 32f / 52f;

        ObjectAnimator voiceAnimator = ObjectAnimator.ofPropertyValuesHolder(voiceButton,
                PropertyValuesHolder.ofFloat("translationX", dx, 0),
                PropertyValuesHolder.ofFloat("translationY", dy, 0),
                PropertyValuesHolder.ofFloat("scaleX", scale, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", scale, 1.0f)
        );
        voiceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (voiceButton != null) {
                    // The big drawable is set as soon as the animation starts, so the button
                    // already shows it while it grows.
                    voiceButton.setImageResource(R.drawable.input_voice_bg_big);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return voiceAnimator;
    }

    static ObjectAnimator createFadeAnimator(View bottomView, boolean fadeout) {
        // The pivot sits 57 raw pixels from the view's top; scaleY collapses toward that line or
        // grows out from it.
        bottomView.setPivotY(57);


        ObjectAnimator bottomAttachFadeout = ObjectAnimator.ofPropertyValuesHolder(bottomView,
                fadeout ? PropertyValuesHolder.ofFloat("scaleY", 1, 0f) : PropertyValuesHolder.ofFloat("scaleY", 0, 1),
                PropertyValuesHolder.ofKeyframe("alpha",
                        Keyframe.ofFloat(0f, fadeout ? 1f : 0f),
                        Keyframe.ofFloat(0.5f, 1f),
                        Keyframe.ofFloat(1f, fadeout ? 0f : 1f)
                )
        );
        return bottomAttachFadeout;
    }

    /**
     * ObjectAnimator drives the "width" property through SetWidthRelativeLayout.setWidth(int),
     * stepping between min and max. Opening grows the width and closing shrinks it.
     */
    static ObjectAnimator createWidthAnimator(SetWidthRelativeLayout container, int min, int max, boolean open) {
        if (open) {
            return ObjectAnimator.ofInt(container, "width", min, max);
        } else {
            return ObjectAnimator.ofInt(container, "width", max, min);
        }
    }

    static ObjectAnimator createScaleAnimator(View targetView, boolean bigger, float oriY) {
        // 52/32 = 1.625, the inverse of the 32/52 factor used by the voice button animators.
        final float scale = 52 / 32f;
        PropertyValuesHolder voiceButtonAnimScaleX;

        PropertyValuesHolder voiceButtonAnimScaleY;

        PropertyValuesHolder voiceButtonTransY;

        if (bigger) {
            voiceButtonAnimScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, scale);
            voiceButtonAnimScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, scale);
            // Growing also lifts the view by oriY, so translationY ends at -oriY. Shrinking starts
            // from there and settles back at 0.
            voiceButtonTransY = PropertyValuesHolder.ofFloat("translationY", 0, -oriY);
        } else {
            voiceButtonAnimScaleX = PropertyValuesHolder.ofFloat("scaleX", scale, 1.0f);
            voiceButtonAnimScaleY = PropertyValuesHolder.ofFloat("scaleY", scale, 1.0f);
            voiceButtonTransY = PropertyValuesHolder.ofFloat("translationY", -oriY, 0);
        }


        ObjectAnimator voiceButtonScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView,
                voiceButtonAnimScaleX, voiceButtonAnimScaleY, voiceButtonTransY
        );

        return voiceButtonScaleAnimator;
    }
}
