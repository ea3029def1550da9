/*
 * Tracks one media download: a subclass keeps the concrete downloader in realTask, and download
 * callbacks drive the mark and update methods. Each of these methods replaces the immutable
 * TaskState and pushes it to observers. The shared TaskStore gates the lifecycle: markQueued only
 * takes effect once the task is added under its id, and the terminal methods only take effect
 * while that id is still stored. setTaskId must therefore be called before markQueued.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.ObjectUtils;

public abstract class DownloadTask<T> {
    /**
     * A PublishSubject delivers only the states emitted after subscription, so a late observer
     * does not receive the current state.
     */
    private final PublishSubject<TaskState> stateSubject = PublishSubject.create();

    private final TaskStore manager;
    private String taskId;
    private T realTask;
    // -1：尚未加入任务列表
    private TaskState state = new TaskState(-1, 0);

    DownloadTask(@NonNull TaskStore manager) {
        this.manager = ObjectUtils.requireNonNull(manager);
    }

    public final Observable<TaskState> observeState() {
        // hide() stops callers from casting the stream back to a subject and pushing states of
        // their own.
        return stateSubject.hide();
    }

    private void emitState(TaskState state) {
        if (state == null) {
            return;
        }

        stateSubject.onNext(state);
        AppLog.logInfo("MediaLoader", "notify: state"+state.getState()+", progress: "+state.getProgress());
    }

    final void setRealTask(T task) {
        realTask = task;
    }

    @Nullable
    final T getRealTask() {
        return realTask;
    }

    final void setTaskId(String taskId) {
        // An empty id is ignored and any earlier id is kept; while the id is null, TaskStore
        // refuses to add or remove the task.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        this.taskId = taskId;
    }

    final String getTaskId() {
        return taskId;
    }

    public final boolean isActive() {
        switch (state.getState()) {
            case TaskState.STATE_COMPLETED:
            case TaskState.STATE_FAILED:
            case -1:
                return false;
            default:
                return true;
        }
    }

    final void markQueued() {
        // Adding fails for a null id or an id that is already stored; the state then stays at -1
        // and isActive reports false. The queued state is set but not emitted.
        boolean isAdded = manager.addTask(this);
        if (!isAdded) {
            return;
        }
        state = new TaskState(TaskState.STATE_QUEUED, 0);
    }

    public void markStarted() {
        // Progress carries over, so a task at 0.4 that starts again reports STARTED with 0.4.
        float currentProgress = state.getProgress();
        state = new TaskState(TaskState.STATE_STARTED, currentProgress);

        emitState(state);
    }

    public void updateProgress(float ratio) {
        state = new TaskState(TaskState.STATE_PROGRESS, ratio);

        emitState(state);
    }

    public void markCompleted() {
        // Removal goes by id; if nothing is stored under it, the call changes nothing and emits
        // nothing.
        boolean isRemoved = manager.removeTask(this);
        if (!isRemoved) {
            return;
        }

        state = new TaskState(TaskState.STATE_COMPLETED, 1);
        emitState(state);
    }

    public void markFailed() {
        boolean isRemoved = manager.removeTask(this);
        if (!isRemoved) {
            return;
        }

        state = new TaskState(TaskState.STATE_FAILED, 0);
        emitState(state);
    }

    public void markError(Object error) {
        // Reaches the same STATE_FAILED outcome as markFailed.
        boolean isRemoved = manager.removeTask(this);
        if (!isRemoved) {
            return;
        }

        state = new TaskState(TaskState.STATE_FAILED, 0);
        emitState(state);
    }

    public abstract void cancel();
}
