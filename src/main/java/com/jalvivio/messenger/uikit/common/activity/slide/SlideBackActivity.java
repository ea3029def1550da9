/*
 * Wraps the page's content in a SlideFrameLayout so a swipe can close the page, and shifts the
 * content of the activity below it (found through ActivityStackManager) up to a third of the
 * screen left while sliding. The frame reports progress to onSlide. At full close onSlide posts
 * finishTask, which finishes with a fade and then runs a one-shot pending task. The previous
 * activity is cached in previousActivity. If it implements ActivityCallbacksSetter it gets a
 * destroy listener, so this page can find another previous activity or turn sliding off. Whether
 * sliding exists at all is decided once, in setContentView.
 */
package com.jalvivio.messenger.uikit.common.activity.slide;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.libcommonutil.lifecycle.callback.ActivityLifecycleAdapter;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.widget.SlideFrameLayout;

/**
 * 可左滑返回的Activity。也可通过设置{@link #setPreviousActivitySlideFollow(boolean)}，使返回时前一个Activity跟随当前滑动。
 */
public class SlideBackActivity extends BaseActivity implements SlideFrameLayout.SlidingListener {
    // fields
    private Activity previousActivity;
    /**
     * Stays null when setContentView used the plain content path, which is why the setters check
     * it.
     */
    private SlideFrameLayout slideFrame;
    private boolean slideable = true;
    private boolean slideFollow = true;
    /**
     * True only while progress is strictly between 0 and 1; finish() does nothing while it is set.
     */
    private boolean sliding = false;
    /**
     * Turned off once a stack lookup finds nothing, so later calls stop asking
     * ActivityStackManager.
     */
    private boolean canLookupPrevious = true;
    /**
     * Set at full close, so that onSlideStateChanged may run finishTask at once instead of waiting
     * for the post.
     */
    private boolean slideCompleted = false;
    private float slideOffset; // 前一个Activity的最大偏移量，为屏幕宽度的三分之一（向左）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        if (slideable) { // 没有前一个Activity时无法滑动
            slideable = getPreviousActivityContentView() != null;
        }
        if (!slideable) {
            super.setContentView(view);
            return;
        }
        // Example: a 1080 px wide screen gives slideOffset = -360.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        slideOffset = screenWidth * -0.33333334F;
        slideFrame = new SlideFrameLayout(this);
        SlideFrameLayout.LayoutParams slideParams = new SlideFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        slideFrame.addView(view, slideParams);
        slideFrame.setShadowResource(R.drawable.sliding_back_shadow);
        slideFrame.setSlideable(slideable);
        slideFrame.setSlidingListener(this);
        // super gets the frame, so the content root holds the frame and the frame holds the
        // caller's view.
        super.setContentView(slideFrame);
    }

    // set up with previousActivity
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new ActivityLifecycleAdapter() {
                // Handed to the previous activity through ActivityCallbacksSetter;
                // onPreviousActivityDestroyed ignores any activity other than the cached one.
                @Override
                public void onActivityDestroyed(Activity activity) {
                    super.onActivityDestroyed(activity);
                    onPreviousActivityDestroyed(activity);
                }
            };

    /**
     * Progress from the frame: 0 or less means fully open, 1 or more means fully closed. At both
     * ends the previous content goes back to offset 0.
     */
    @Override
    public void onSlide(View slideView, float slideOffset) {
        if (slideOffset <= 0) { // 已打开完成
            sliding = false;
            updateSlideOffset(0);
        } else if (slideOffset < 1) {
            sliding = true;
            // Moves the previous content from the full offset toward 0 as progress grows; e.g.
            // with slideOffset -360, progress 0.5 gives -180 and progress 0.9 gives -36.
            updateSlideOffset(this.slideOffset * (1 - slideOffset));
        } else { // 已关闭完成
            sliding = false;
            updateSlideOffset(0);
            slideCompleted = true;
            // sliding is already false here, so the finish() inside finishTask is not ignored.
            slideFrame.postDelayed(finishTask, 100L);
        }
    }

    @Override
    public void onSlideStateChanged(View view, boolean isOpen) {
        if (slideCompleted && !isOpen) { // 状态变化，需要真正关闭本页
            // The posted copy is removed first so finishTask runs only once.
            slideFrame.removeCallbacks(finishTask);
            finishTask.run();
        }
    }

    // run once a slide-back has closed this page
    private Runnable pendingRunnable;

    /** A task run when a slide-back finishes this page; null clears it. */
    public void setPendingRunnable(Runnable runnable) {
        pendingRunnable = runnable;
    }

    private Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finishWithTransition();
            if (pendingRunnable != null) {
                // Cleared before running, so the task runs at most once even if finishTask runs
                // again.
                Runnable task = pendingRunnable;
                pendingRunnable = null;
                task.run();
            }
        }
    };

    @Override
    public void finish() {
        // Makes a finish() from elsewhere do nothing mid-gesture.
        if (sliding) {
            return;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page's listener from the previous activity so it no longer calls back into
        // a destroyed page.
        clearPreviousActivityCallbacks();
    }

    public void setShadowResource(int resId) {
        if (slideFrame != null) {
            slideFrame.setShadowResource(resId);
        }
    }

    /**
     * Before setContentView, false keeps the content unwrapped; after it, the value only toggles
     * the existing frame.
     */
    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
        if (slideFrame != null) {
            slideFrame.setSlideable(slideable);
        }
    }

    /**
     * Read on every offset update; false pins the previous content at offset 0.
     */
    public void setPreviousActivitySlideFollow(boolean slideFollow) {
        this.slideFollow = slideFollow;
    }

    // 带动画返回
    private void finishWithTransition() {
        finish();
        // Called right after finish() so the fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.fake_fade_in, R.anim.fake_fade_out);
        onBackTransitionEnd();
    }

    /**
     * Called after finish() and before the pending task runs; empty here.
     */
    public void onBackTransitionEnd() {
        // Subclass can override this method.
    }

    // 前一个Activity显示内容
    private View getPreviousActivityContentView() {
        Activity previousActivity = getPreviousPreviewActivity();
        if (previousActivity != null) {
            return previousActivity.findViewById(android.R.id.content);
        }
        return null;
    }

    /**
     * Returns the cached activity unless it is finishing. Otherwise it asks ActivityStackManager,
     * caches the answer and gives it the listener when it implements ActivityCallbacksSetter.
     */
    private Activity getPreviousPreviewActivity() {
        Activity logicPrevious = previousActivity;
        if (logicPrevious != null && logicPrevious.isFinishing()) {
            logicPrevious = null;
            previousActivity = null;
        }

        if ((logicPrevious == null) && canLookupPrevious) {  // 需要获取logicPrevious Activity
            logicPrevious = ActivityStackManager.getInstance().getPreviousActivity(this);
            previousActivity = logicPrevious;

            if (previousActivity == null) {
                canLookupPrevious = false;
            }

            // set up with previous activity
            if (logicPrevious instanceof ActivityCallbacksSetter) {
                ((ActivityCallbacksSetter) logicPrevious).setActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
        return logicPrevious;
    }

    private void updateSlideOffset(float offset) {
        // Looked up on every call, so a replacement previous activity is picked up; without one,
        // or without a frame, nothing moves.
        View previousContent = getPreviousActivityContentView();
        if (previousContent != null && slideFrame != null) {
            offset = slideFollow ? offset : 0;
            slideFrame.setPreviousContentOffset(previousContent, offset);
        }
    }

    /**
     * Drops the listener and cache, then looks up the next activity down; if there is none,
     * sliding is switched off for good.
     */
    private void onPreviousActivityDestroyed(Activity destroyActivity) {
        if (destroyActivity == previousActivity) {
            clearPreviousActivityCallbacks();

            previousActivity = getPreviousPreviewActivity();
            if (previousActivity == null) {  // 当前页无法滑动
                canLookupPrevious = false;
                setSlideable(false);
            }
        }
    }

    private void clearPreviousActivityCallbacks() {
        // Passing null to the setter takes the listener back off.
        if (previousActivity != null && previousActivity instanceof ActivityCallbacksSetter) {
            ((ActivityCallbacksSetter) previousActivity).setActivityLifecycleCallbacks(null);
        }
        previousActivity = null;
    }
}
