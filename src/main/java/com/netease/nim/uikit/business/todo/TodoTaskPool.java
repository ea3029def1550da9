package com.netease.nim.uikit.business.todo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import smartisan.cloud.im.executor.TaskExecutor;
import smartisan.cloud.im.log.ImLogger;

public class TodoTaskPool {
    private TaskExecutor executor;

    private boolean inited = false;

    public TodoTaskPool() {
        init();
    }

    private void init() {
        if (!inited) {
            executor = new TaskExecutor("TODO_TASK_EXECUTOR", new TaskExecutor.Config());
            inited = true;
        }
    }

    public void execute(Runnable task) {

        if (inited) {
            try {
                executor.execute(task);
            } catch (RejectedExecutionException e) {
                ImLogger.d("TodoTaskPool e:"+e.toString());
            }

        }
    }

    public void release() {

        ExecutorService pool = null;
        if (executor != null) {
            // Under this lock only one caller can take the service and null the field; a second
            // release finds null and skips the shutdown.
            synchronized (executor) {
                if (executor.executorService != null) {
                    pool = executor.executorService;
                    executor.executorService = null;
                }
            }

            // shutdown runs outside the lock. It stops new submissions but lets tasks already
            // queued finish.
            if (pool != null && !pool.isShutdown()) {
                pool.shutdown();
            }
        }
    }
}
