/*
 * Runs background work on one shared single-thread executor and posts results back to the main
 * looper. Tasks run one at a time in submission order. The constructor binds a Handler to
 * AppContext's main looper, so AppContext must be usable before the first getInstance call.
 */
package smartisan.cloud.im.executor;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import smartisan.cloud.im.AppContext;

/**
 * <p>
 * 异步获取数据执行器
 * <p>
 */
public class TaskRunner {
    private ExecutorService executor;
    private Handler mainHandler;
    private static TaskRunner instance;

    public static synchronized TaskRunner getInstance() {
        if (instance == null)
            instance = new TaskRunner();

        return instance;
    }

    private TaskRunner() {
        mainHandler = new Handler(AppContext.getContext().getMainLooper());
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 异步执行并在主线程回调
     */
    public <T> void executeWithCallback(TaskCallback<T> task) {
        if (executor != null)
            executor.execute(new CallbackTask<T>(task));
    }

    /**
     * 异步执行并在主线程回调
     */
    public <T> Future<?> submitWithCallback(TaskCallback<T> task) {
        if (executor != null)
            return executor.submit(new CallbackTask(task));
        return null;
    }

    public void execute(Runnable command) {
        if (executor != null)
            executor.execute(command);
    }

    private class CallbackTask<T> implements Runnable {
        private TaskCallback<T> callback;

        public CallbackTask(TaskCallback<T> c) {
            callback = c;
        }

        @Override
        public void run() {
            // The result is posted only if the worker thread is not interrupted. So a Future from
            // submitWithCallback, when cancelled with interruption during doInBackground, skips
            // onResult, and an exception from doInBackground ends the task with no callback at
            // all.
            final T result = callback.doInBackground();
            if (mainHandler != null && !Thread.currentThread().isInterrupted()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }
    }

    public interface TaskCallback<T> {
        T doInBackground();

        void onResult(T result);
    }
}
