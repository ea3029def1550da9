/*
 * A base alert dialog for viewing media that keeps a global count of open media dialogs and reacts
 * to the lifecycle of one tracked activity. The count goes up in onCreate and down in
 * onDetachedFromWindow, and each step is clamped to the range 0 to 1. canShowDialog reads that
 * count so callers can refuse to open a second dialog. When the tracked activity pauses, the
 * subclass's onDismissed runs, and when it stops, the stop listener is told to pause media.
 * Dismissal unregisters the lifecycle callbacks from that activity's application.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.libcommonutil.log.AppLog;

abstract class BaseMediaDialog extends AlertDialog implements Application.ActivityLifecycleCallbacks, DialogInterface.OnDismissListener, Releasable {

    // 容错, 全局的 media dialog 只显示一个
    private static int visibleCount = 0;
    /**
     * Zero means no refused check is pending. Otherwise this holds the time of the most recent
     * refused canShowDialog call, which is used to detect a count stuck for over a minute.
     */
    private static long lastCheckTime = 0;

    protected final Context context;
    protected View contentView;

    private MediaStopListener stopListener;

    /**
     * While this stays null, the pause and stop hooks never match an activity, and dismissal skips
     * unregistering.
     */
    protected Activity activity = null;

    protected BaseMediaDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
    }

    protected void setMediaController(MediaStopListener listener) {
        stopListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Callbacks registered on the Application fire for every activity, so events from other
        // activities are ignored by identity comparison.
        if (this.activity != activity) {
            return;
        }

        // Pausing the tracked activity is reported to the subclass the same way as a dismissal.
        onDismissed();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.activity != activity) {
            return;
        }

        // Only the stop event pauses media; pause alone just triggers onDismissed.
        if (stopListener != null) {
            stopListener.onMediaPaused();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on first show, not on construction, so a dialog that is built but
        // never shown is not counted.
        incrementVisibleCount();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The count is released on window detach rather than in onDismiss, so it tracks the window
        // actually leaving the screen.
        decrementVisibleCount();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Example: with the count stuck at 1, a refused call at 0s stores 0s. A second refused call at
     * 61s sees 61000 > 60000 and resets the count, yet still returns false. The next call then
     * returns true. Because every refused call overwrites lastCheckTime, the minute is measured
     * between consecutive refused calls.
     */
    protected static boolean canShowDialog() {
        boolean canShow = visibleCount < 1;
        if (!canShow) {
            // 距上次检查超过 1min 时重置为0
            long now = System.currentTimeMillis();
            if (lastCheckTime == 0) {
                lastCheckTime = now;
            }

            if (now - lastCheckTime > 60 * 1000) {
                visibleCount = 0;
                AppLog.log("BaseMediaDialog", "reset visible count to 0");
            }
            lastCheckTime = now;
        } else {
            // An allowed call clears the timer, so the next refusal starts a fresh minute.
            lastCheckTime = 0;
        }
        return canShow;
    }

    private void incrementVisibleCount() {
        // The clamp keeps a repeated onCreate from pushing the count above 1, which would
        // otherwise need two detaches to clear.
        if (visibleCount < 1) {
            visibleCount++;
        }
    }

    private void decrementVisibleCount() {
        if (visibleCount > 0) {
            visibleCount--;
        }
    }

    protected abstract void onShow(View view);

    protected abstract void onDismissed();
}
