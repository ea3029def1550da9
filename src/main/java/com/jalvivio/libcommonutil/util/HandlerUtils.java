/*
 * Funnels all posting through one Handler on the main looper, so runnables given from any thread
 * execute on the main thread. postWhenIdle runs a task once the main queue becomes idle or after a
 * timeout, whichever comes first. An IdleDelayedTask is posted to the main thread, where it
 * registers an idle handler and a delayed fallback, and the first of the two to fire cancels the
 * other before running the task.
 */
package com.jalvivio.libcommonutil.util;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

/**
 * Handler线程切换管理
 * 
 */
public class HandlerUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    /**
     * 将runnable添加到消息队列中
     */
    public static boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
    
    /**
     * 添加触发时间
     */
    public static boolean postDelayed(Runnable runnable, long delayMillis){
    	return handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void postWhenIdle(Runnable runnable) {
        postWhenIdleWithTimeout(runnable, 5000);
    }

    public static void postWhenIdleWithTimeout(Runnable runnable, long timeout) {
        IdleDelayedTask idleDelayedTask = new IdleDelayedTask(runnable, timeout);
        // Posted instead of run directly so that run() executes on the main thread, where
        // Looper.myQueue() is the main queue.
        HandlerUtils.post(idleDelayedTask);
    }

    private static class IdleDelayedTask implements Runnable {

        private long timeout;

        private Runnable task;

        IdleDelayedTask(Runnable task, long timeout) {
            this.timeout = timeout;
            this.task = task;
        }

        private MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Cancelling the timeout first means the task runs once, and returning false below
                // also unregisters this idle handler.
                HandlerUtils.removeCallbacks(removeTask);
                if (IdleDelayedTask.this.task != null) {
                    IdleDelayedTask.this.task.run();
                }

                return false;
            }
        };

        private Runnable removeTask = new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().removeIdleHandler(idleHandler);
                if (IdleDelayedTask.this.task != null) {
                    IdleDelayedTask.this.task.run();
                }
            }
        };

        @Override
        public void run() {
            Looper.myQueue().addIdleHandler(idleHandler);
            HandlerUtils.postDelayed(removeTask, timeout);
        }
    }

}
