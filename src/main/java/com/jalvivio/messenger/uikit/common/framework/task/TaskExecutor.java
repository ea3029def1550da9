package com.jalvivio.messenger.uikit.common.framework.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool sized by a {@link Config}.
 */
public class TaskExecutor {
    /** Core and most threads, how long an idle thread lives (ms), and whether core threads may end. */
    public static class Config {
        final int core;
        final int max;
        final int keepAliveMs;
        final boolean allowCoreTimeout;

        public Config(int core, int max, int keepAliveMs, boolean allowCoreTimeout) {
            this.core = core;
            this.max = max;
            this.keepAliveMs = keepAliveMs;
            this.allowCoreTimeout = allowCoreTimeout;
        }
    }

    private final ThreadPoolExecutor pool;

    public TaskExecutor(Config config, ThreadFactory threadFactory) {
        // tasks queue up once the core threads are busy, so at least one thread runs them
        pool = new ThreadPoolExecutor(Math.max(1, config.core), Math.max(1, Math.max(config.core, config.max)),
                config.keepAliveMs, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        pool.allowCoreThreadTimeOut(config.allowCoreTimeout);
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
