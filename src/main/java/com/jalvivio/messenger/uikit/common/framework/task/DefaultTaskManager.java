/*
 * Hands each task to the executor and tracks it in a concurrent set until its runnable starts. The
 * runnable runs the task only if it can still remove the task from the set and the task is not
 * cancelled. cancelAll flags every tracked task and empties the set.
 */
package com.jalvivio.messenger.uikit.common.framework.task;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs each task on its executor; cancelAll drops the tasks that have not started.
 */
public class DefaultTaskManager implements TaskManager {
    private final TaskExecutor executor;
    private final Set<ManagedTask> pending = ConcurrentHashMap.newKeySet();

    public DefaultTaskManager(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void schedule(final ManagedTask task) {
        pending.add(task);
        executor.execute(() -> {
            // remove succeeds only while the task is still tracked, so a task cleared by cancelAll
            // before its turn is skipped.
            if (pending.remove(task) && !task.isCancelled()) {
                task.execute(null);
            }
        });
    }

    @Override
    public void cancelAll() {
        for (ManagedTask task : pending) {
            task.cancel();
        }
        pending.clear();
    }
}
