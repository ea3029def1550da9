/*
 * Base for file loggers: info, debug, warn and error all funnel into dispatch, which may echo to
 * logcat and then queues a write on one background thread. That thread runs writeEntry, which
 * applies the level and filter, formats the line with LogFormatter and hands it to the subclass's
 * append. One single-thread executor runs both the init-time shrink and every write, so they run
 * in submission order and never overlap. init must come first, since dispatch drops everything
 * while filePath is empty.
 */
package com.jalvivio.libcommonutil.log.logger;

import android.text.TextUtils;
import android.util.Log;

import com.jalvivio.libcommonutil.log.logger.file.FileUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AbstractLogger {

    /**
     * Compared with Android Log priorities, VERBOSE 2 up to ERROR 6; DEBUG until init or setLevel
     * changes it.
     */
    private int level = Log.DEBUG;

    String filePath;
    private final Executor executor;
    int maxLogSize;
    int keepLogSize;
    private LogFilter filter;

    public AbstractLogger() {
        // One worker thread per logger instance; nothing here shuts it down.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * @param baseDir         日志输出的目录
     * @param fileName        日志文件名称
     * @param level           日志级别
     * @param maxLogSize      日志文件最大Size
     * @param keepSize        日志文件的缩容目标Size
     * @param shrinkOnInit    是否在初始化的时候执行 {@link #shrink(boolean)}
     * @param filter          日志过滤器
     */
    public void init(String baseDir, String fileName,
                     int level, final int maxLogSize, final int keepSize,
                     final boolean shrinkOnInit, LogFilter filter) {
        this.filePath = FileUtils.buildPath(baseDir, fileName);
        this.level = level;
        this.filter = filter;
        this.maxLogSize = maxLogSize;
        this.keepLogSize = keepSize;
        // Zero or negative sizes fall back to an 8 MiB trigger and 4 MiB kept, which is what a
        // caller passing 0, 0 gets.
        if (this.maxLogSize <= 0) {
            this.maxLogSize = 8 * 1024 * 1024;
        }
        if (this.keepLogSize <= 0) {
            this.keepLogSize = 4 * 1024 * 1024;
        }
        // Queued as the first task, so the shrink finishes before any write queued after init.
        submit(new Runnable() {
            @Override
            public void run() {
                shrink(shrinkOnInit);
            }
        });
    }

    public void setLevel(int level) {
        this.level = level;
    }

    private void dispatch(int priority, String tag, String message, Throwable t) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(message)) {
            return;
        }
        // Captured on the caller's thread so the entry shows when the call was made, not when the
        // worker reaches it.
        final long time = System.currentTimeMillis();
        final long threadId = Thread.currentThread().getId();
        Runnable writeTask = () -> writeEntry(time, priority, tag, message, t);
        // Echo uses strict > while the file write needs priority >= level: with level INFO (4),
        // info reaches only the file, warn (5) both, debug (3) neither.
        if (priority > level) {
            Log.println(priority, tag, threadId + "/" + message + "\n" + Log.getStackTraceString(t));
        }
        submit(writeTask);
    }

    private void writeEntry(long time, int priority, String tag, String message, Throwable t) {
        String timeFormated = LogFormatter.formatTime(time);
        if (level > priority) {
            return;
        }
        // The filter runs on the worker at write time; a null filter lets every entry through.
        if (filter != null && !filter.isLoggable()) {
            return;
        }

        append(LogFormatter.formatLine(tag, timeFormated, message, t));

    }

    /**
     * 执行文件缩容: 从maxLogSize缩到keepLogSize
     */
    abstract void shrink(boolean needShrink);

    private void submit(Runnable task) {
        executor.execute(task);
    }

    /**
     * 将日志内容输出到文件
     */
    abstract void append(String message);

    public void info(String tag, String message) {
        info(tag, message, null);
    }

    public void info(String tag, String message, Throwable t) {
        dispatch(Log.INFO, tag, message, t);
    }

    public void error(String tag, String message) {
        error(tag, message, null);
    }

    public void error(String tag, String message, Throwable t) {
        dispatch(Log.ERROR, tag, message, t);
    }

    public void debug(String tag, String message) {
        debug(tag, message, null);
    }

    public void debug(String tag, String message, Throwable throwable) {
        dispatch(Log.DEBUG, tag, message, throwable);
    }

    public void warn(String tag, String message) {
        warn(tag, message, null);
    }

    public void warn(String tag, String message, Throwable throwable) {
        dispatch(Log.WARN, tag, message, throwable);
    }

    /**
     * 日志写入过滤器, 可传null.
     */
    public interface LogFilter {
        boolean isLoggable();
    }
}
