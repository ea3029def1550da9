/*
 * Keeps one process-wide AbstractLogger and app tag, set by init, and forwards every static log
 * call to it at error, warn, info or debug level. Each call puts the app tag in front of the
 * caller's tag and passes the message through formatMessage, which returns it unchanged. Until
 * init completes, every log call returns without logging anything.
 */
package com.jalvivio.libcommonutil.log.base;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.logger.AbstractLogger;

/**
 * 日志打印顶层实现
 */
public abstract class LogBase {

    private static AbstractLogger sLog;

    private static String sTag;

    /**
     * Volatile and written last in init, so a thread that reads true also sees sLog and sTag. If
     * sLog.init throws, this stays false and logging stays off.
     */
    private static volatile boolean sInitialized = false;

    protected static void init(AbstractLogger log, String tag,
                               String logPath, String prefix, int maxSize,
                               int storeSize, int delStoreSize, boolean append, AbstractLogger.LogFilter filter) {
        sLog = log;
        sTag = tag;
        sLog.init(logPath, prefix, maxSize, storeSize, delStoreSize, append, filter);
        sInitialized = true;
    }

    protected static AbstractLogger getLog() {
        return sLog;
    }

    // 日志打印接口，未初始化时不输出
    public static void logError(String tag, String info) {
        if (sInitialized) sLog.error(tagMessage(tag), formatMessage(info));
    }

    public static void logErrorWithThrowable(String tag, String info, Throwable tr) {
        if (sInitialized) sLog.error(tagMessage(tag), formatMessage(info), tr);
    }

    public static void logInfo(String tag, String info) {
        if (sInitialized) sLog.info(tagMessage(tag), formatMessage(info));
    }

    public static void logWarning(String tag, String warning) {
        if (sInitialized) sLog.warn(tagMessage(tag), formatMessage(warning));
    }

    public static void logInfoWithThrowable(String tag, String info, Throwable tr) {
        if (sInitialized) sLog.info(tagMessage(tag), formatMessage(info), tr);
    }

    public static void logThrowable(String tag, Throwable tr) {
        // Logs at warn level with an empty message, so only the tag and the throwable's stack
        // trace carry information.
        if (sInitialized) sLog.warn(tagMessage(tag), formatMessage(""), tr);
    }

    public static void logDebug(String tag, String debug) {
        if (sInitialized) sLog.debug(tagMessage(tag), formatMessage(debug));
    }

    public static void logWarningWithThrowable(String tag, String warning, Throwable tr) {
        if (sInitialized) sLog.warn(tagMessage(tag), formatMessage(warning), tr);
    }

    public static void logCore(String msg) {
        if (sInitialized) sLog.info(tagMessage("core"), formatMessage(msg));
    }

    protected static String tagMessage(String tag) {
        // Example: with sTag "app" and tag "net" the result is "[app]net". A null or empty sTag
        // leaves the tag unchanged.
        if (!TextUtils.isEmpty(sTag)) {
            return "[" + sTag + "]" + tag;
        }
        return tag;
    }

    protected static String formatMessage(String msg) {
        return msg;
    }

}
