package com.jalvivio.messenger.uikit.common.framework.task;

/**
 * Work a {@link TaskManager} runs off the calling thread; a cancelled task that has not started
 * does not run.
 */
public abstract class ManagedTask {
    private volatile boolean cancelled;

    protected abstract Object[] execute(Object[] params);

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
