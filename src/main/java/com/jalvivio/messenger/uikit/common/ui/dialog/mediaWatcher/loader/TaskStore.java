/*
 * Thread-safe map of download tasks keyed by task id; tasks without an id are rejected.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

class TaskStore {
    private final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    boolean addTask(DownloadTask task) {
        if (task == null || task.getTaskId() == null) {
            return false;
        }
        // putIfAbsent returns null only when the id was free, so a duplicate id yields false and
        // the earlier task stays.
        return tasks.putIfAbsent(task.getTaskId(), task) == null;
    }

    boolean removeTask(DownloadTask task) {
        if (task == null || task.getTaskId() == null) {
            return false;
        }
        // Removes whatever task is stored under this id, not necessarily this instance.
        return tasks.remove(task.getTaskId()) != null;
    }

    void clearTasks() {
        tasks.clear();
    }

    int taskCount() {
        return tasks.size();
    }

    @Nullable
    DownloadTask findTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        return tasks.get(taskId);
    }
}
