/*
 * Immutable snapshot of a download: one of the five STATE_ codes below, or -1 before queuing, plus
 * a progress ratio where completion sets 1.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader;

public class TaskState {
    public static final int STATE_QUEUED = 0;

    public static final int STATE_STARTED = 1;

    public static final int STATE_PROGRESS = 2;

    public static final int STATE_COMPLETED = 3;

    public static final int STATE_FAILED = 4;

    private int state;

    private float progress;

    TaskState(int state, float progress) {
        this.state = state;
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }
}
