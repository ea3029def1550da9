/*
 * Inflates a reward widget made of the progress ring, an icon, a glint image and a text label,
 * passes progress calls to the ring, and plays the reward effects. setProgress goes to the ring
 * with byAction false, so the listener hears only of reaching the maximum, while addProgress
 * reports every step. showReward shows "+ value", fading, growing and lifting it over 800 ms, then
 * hides it and zeroes the ring. animateProgressStyle fades and shrinks the ring over 100 ms.
 */
package com.jalvivio.messenger.uikit.business.point.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class RewardProgressView extends FrameLayout {

    private RewardProgressBar progressBar;
    private ImageView iconView;
    private ImageView glintView;
    private TextView textView;

    public RewardProgressView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RewardProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RewardProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout must contain progress_bar, image_icon, image_glint and text_icon, since later
        // calls use these without further lookup.
        LayoutInflater.from(context).inflate(R.layout.reward_progress_view, this);
        progressBar = findViewById(R.id.progress_bar);
        iconView = findViewById(R.id.image_icon);
        glintView = findViewById(R.id.image_glint);
        textView = findViewById(R.id.text_icon);
    }

    public void setOnProgressListener(RewardProgressBar.ProgressListener listener) {
        progressBar.setOnProgressListener(listener);
    }

    public void setMaxProgress(float max) {
        progressBar.setMaxProgress(max);
    }

    public void setProgress(float progress) {
        progressBar.setProgress(progress, false);
    }

    public void addProgress(float progress) {
        progressBar.addProgress(progress);
    }

    public void playGlint() {
        // Does nothing unless the glint image holds a frame animation.
        if (glintView != null && glintView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable)glintView.getDrawable();
            // Stopping a running animation first makes start() replay it from the first frame
            // instead of continuing.
            if (anim.isRunning()) {
                anim.stop();
            }
            anim.setOneShot(true);
            anim.start();
        }
    }

    public void playIcon() {
        if (iconView != null && iconView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable)iconView.getDrawable();
            // Stops unconditionally before starting, so each call replays the one-shot icon
            // animation from its first frame.
            anim.setOneShot(true);
            anim.stop();
            anim.start();
        }
    }

    public void showReward(int rewardValue) {
        textView.setVisibility(VISIBLE);
        textView.setText(String.format("+ %s", rewardValue));

        // Alpha starts at 0.6, reaches full by 12.5% (100 ms of 800), holds until 75% (600 ms),
        // then fades to 0.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0f, 0.6f),
                Keyframe.ofFloat(0.125f, 1f),
                Keyframe.ofFloat(0.75f, 1f),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, alphaHolder);

        // Both axes grow from 0 to 1.5 by 600 ms and hold there while the label fades.
        PropertyValuesHolder scaleHolder = PropertyValuesHolder.ofKeyframe("scaleX",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.75f, 1.5f),
                Keyframe.ofFloat(1f, 1.5f));
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe("scaleY",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.75f, 1.5f),
                Keyframe.ofFloat(1f, 1.5f));
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, scaleHolder, scaleYHolder);

        // The label rises 64 pixels over the same 800 ms.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(textView, "translationY", 0, -64);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnimator, scaleAnimator, translationAnimator);
        set.setDuration(800);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the label and zeroes the ring only after the full text effect has played.
                textView.setVisibility(GONE);
                progressBar.reset();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }

    public void animateProgressStyle() {
        // These names resolve to setProgressAlpha and setProgressScale on the bar, fading the ring
        // out while shrinking it to 60%.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofInt("progressAlpha", 255, 0);
        PropertyValuesHolder scaleHolder = PropertyValuesHolder.ofFloat("progressScale", 1, 0.6f);
        ObjectAnimator.ofPropertyValuesHolder(progressBar, alphaHolder, scaleHolder).setDuration(100).start();
    }
}
