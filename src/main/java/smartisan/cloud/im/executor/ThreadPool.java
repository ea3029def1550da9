/*
 * Provides an Executor backed by a ThreadPoolExecutor with a bounded queue of 40 tasks. Once the
 * threads are at the maximum and the queue is full, further tasks are logged and rejected with
 * RejectedExecutionException. The one-argument constructor starts immediately with sizes derived
 * from the CPU count; the three-argument form takes an optional PoolConfig and may defer start().
 * execute silently drops tasks while the executor is null or shut down. DIRECT_EXECUTOR runs each
 * task on the caller's thread.
 */
package smartisan.cloud.im.executor;

import android.annotation.TargetApi;
import android.os.Build;

import com.jalvivio.libcommonutil.log.CommonLog;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool implements Executor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Keeps between 2 and 4 core threads: 8 CPUs give max(2, min(7, 4)) = 4, and 2 CPUs give
     * max(2, 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * For example, 8 CPUs give 17 threads at most.
     */
    private static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    /**
     * Passed with TimeUnit.MILLISECONDS, so 10000 means ten seconds of idle time.
     */
    private static int KEEP_ALIVE_SECONDS = 10 * 1000;
    private final String name;
    private final PoolConfig config;

    private ExecutorService executorService;

    public static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    };

    private static RejectedExecutionHandler REJECTION_HANDLER = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            CommonLog.logGrpc("blocking task size too long:" + runnable);
            // The throw propagates to the thread that called execute, which is still holding this
            // ThreadPool's lock at that point.
            throw new RejectedExecutionException("Task " + runnable.toString() +
                    " rejected from " + threadPoolExecutor.toString());
        }
    };

    public ThreadPool(String name) {
        this(name, null, true);
    }

    public ThreadPool(String name, PoolConfig config, boolean start) {
        this.name = name;
        this.config = config;
        if (start) {
            start();
        }
    }

    public void start() {
        synchronized (this) {
            // Creates an executor only when none exists or the old one is shut down, so repeated
            // start() calls keep the running executor.
            if (executorService == null || executorService.isShutdown()) {
                executorService = createExecutor(config);
            }
        }
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (this) {
            // Tasks arriving before start() or while shut down are dropped without an error or
            // log.
            if (executorService != null && !executorService.isShutdown()) {
                executorService.execute(runnable);
            }
        }
    }

    private ExecutorService createExecutor(PoolConfig config) {
        ThreadPoolExecutor executor;
        if (config != null) {
            // The config's keepAliveTime is also read as milliseconds, and the queue stays at 40
            // whatever the config says. ThreadPoolExecutor throws IllegalArgumentException if
            // corePoolSize is negative, maxPoolSize is not positive, or core exceeds max.
            executor = new ThreadPoolExecutor(config.corePoolSize, config.maxPoolSize,
                    config.keepAliveTime, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(40),
                    new NamedThreadFactory(name), REJECTION_HANDLER);
            // allowCoreThreadTimeOut(true) throws IllegalArgumentException when keepAliveTime is
            // 0, so a config asking for core timeout needs a positive keepAliveTime.
            configureCoreTimeout(executor, config.allowCoreTimeout);
        } else {
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(40),
                    new NamedThreadFactory(name), REJECTION_HANDLER);
            // The default pool lets core threads time out too, so an idle pool shrinks to zero
            // threads after ten seconds.
            configureCoreTimeout(executor, true);
        }
        return executor;
    }

    private static final void configureCoreTimeout(ThreadPoolExecutor executor,
                                                   boolean allowTimeout) {
        // Below this API level the call is skipped, and core threads keep the default of never
        // timing out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            allowCoreTimeOut(executor, allowTimeout);
        }
    }

    @TargetApi(9)
    private static final void allowCoreTimeOut(ThreadPoolExecutor executor, boolean allowTimeout) {
        executor.allowCoreThreadTimeOut(allowTimeout);
    }

    static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger mThreadNumber = new AtomicInteger(1);
        private final ThreadGroup mGroup;
        private final String mNamePrefix;

        NamedThreadFactory(String namePrefix) {
            SecurityManager s = System.getSecurityManager();
            mGroup = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            mNamePrefix = namePrefix + "#";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Each executor gets a fresh factory, so threads are named name#1, name#2 and so on,
            // and numbering restarts at 1 after a rebuild. A stack size of 0 leaves the platform
            // default.
            Thread t = new Thread(mGroup, runnable, mNamePrefix + mThreadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread; these
            // checks reset them to non-daemon and normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (Thread.NORM_PRIORITY != t.getPriority()) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

    /**
     * Read only when an executor is created. A config left at its defaults has maxPoolSize 0,
     * which ThreadPoolExecutor rejects.
     */
    public static class PoolConfig {
        public int corePoolSize;
        public int maxPoolSize;
        public int keepAliveTime;
        public boolean allowCoreTimeout;
    }
}
