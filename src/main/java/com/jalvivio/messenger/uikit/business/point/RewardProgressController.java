/*
 * Drives a RewardProgressView with an Android CountDownTimer, adding 0.1 to the bar every 100 ms
 * for durationSeconds. When the timer itself ends, it snaps the bar to full. The caller's listener
 * is wrapped so that a finish reported by the bar sets the finished flag and stops the timer. That
 * flag keeps later ticks and the timer's own finish from adding progress or reporting finish a
 * second time. showReward and startTimer clear the flag, and release() detaches the view and
 * cancels the timer.
 */
package com.jalvivio.messenger.uikit.business.point;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;

import com.jalvivio.messenger.uikit.business.point.view.RewardProgressBar;
import com.jalvivio.messenger.uikit.business.point.view.RewardProgressView;

public class RewardProgressController {
    private RewardProgressView view;

    private int durationSeconds;
    private float progress;
    private RewardProgressBar.ProgressListener listener;
    private CountdownTicker timer;
    private boolean finished = false;

    /**
     * The bar's maximum is durationSeconds, so progress is in seconds, matching 0.1 per 100 ms
     * tick.
     */
    public RewardProgressController(@NonNull RewardProgressView view, int durationSeconds, float progress) {
        this.view = view;
        this.durationSeconds = durationSeconds;
        this.progress = progress;
        syncView();
    }

    public void setProgressView(@NonNull RewardProgressView view) {
        this.view = view;
        syncView();
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        if (this.view != null) {
            this.view.setProgress(this.progress);
        }
    }

    /**
     * Re-applies the maximum, progress and, once set, the wrapped listener to whichever view is
     * current.
     */
    private void syncView() {
        this.view.setMaxProgress(durationSeconds);
        this.view.setProgress(progress);
        if (listener != null) {
            this.view.setOnProgressListener(listener);
        }
    }

    public void setOnProgressListener(final RewardProgressBar.ProgressListener listener) {
        // Stores a wrapper rather than the caller's listener, so the finish bookkeeping runs
        // before the caller is told.
        this.listener = new RewardProgressBar.ProgressListener() {
            @Override
            public void onProgress(float progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                finished = true;
                stopTimer();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        if (this.view != null) {
            this.view.setOnProgressListener(this.listener);
        }
    }

    /**
     * Running means a timer object exists; stopTimer, release and the ticker's finish all null it.
     */
    public boolean isRunning() {
        return this.timer != null;
    }

    public void startTimer() {
        finished = false;
        stopTimer();
        // The full duration is counted whatever the starting progress, e.g. 30 s gives 30000 ms
        // and about 300 ticks; if the bar fills earlier, its finish stops the timer.
        this.timer = new CountdownTicker(durationSeconds * 1000, 100);
        this.timer.start();
    }

    public void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public void advanceProgress(float delta) {
        if (this.view != null) {
            this.view.addProgress(delta);
            this.view.playGlint();
        }
    }

    public void showReward(int rewardValue) {
        if (this.view != null) {
            this.view.playGlint();
            this.view.playIcon();
            this.view.showReward(rewardValue);
            this.view.animateProgressStyle();
        }
        // Clearing the flag lets the next run tick and report finish again.
        finished = false;
    }

    /**
     * After this the controller holds no view; its methods that touch the view skip it until
     * setProgressView is called.
     */
    public void release() {
        if (view != null) {
            view.setOnProgressListener(null);
            view = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private class CountdownTicker extends CountDownTimer {

        public CountdownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (view != null) {
                if (!finished) {
                    // Ticks stop adding once finished is set; the bar also refuses to add past its
                    // maximum.
                    view.addProgress(0.1f);
                }
            }
        }

        @Override
        public void onFinish() {
            stopTimer();
            if (view != null && !finished) {
                // Setting the bar to full makes it report onProgress and onFinish through the
                // wrapper, which sets finished, so the check below does not report a second time.
                view.setProgress(durationSeconds);
            }
            // This direct call is reached only when there is no view, or the bar's finish did not
            // run the wrapper.
            if (!finished && listener != null) {
                listener.onFinish();
            }
        }
    }
}
