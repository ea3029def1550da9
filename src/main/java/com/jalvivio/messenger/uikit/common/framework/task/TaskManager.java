package com.jalvivio.messenger.uikit.common.framework.task;

/**
 * Runs managed tasks and can drop the ones not yet run.
 */
public interface TaskManager {
    void schedule(ManagedTask task);

    void cancelAll();
}
