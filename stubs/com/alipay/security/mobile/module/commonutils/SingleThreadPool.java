// Stand-in for the Alipay security module's single worker thread: hands on to a JDK single-thread executor.
package com.alipay.security.mobile.module.commonutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class SingleThreadPool {
    private static final SingleThreadPool INSTANCE = new SingleThreadPool();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SingleThreadPool");
            thread.setDaemon(true);
            return thread;
        }
    });

    private SingleThreadPool() {
    }

    public static SingleThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
