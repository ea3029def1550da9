package com.jalvivio.libcommonutil.log;

/**
 * The app's log: every call goes to FlashimLog's file log (once it is started) under the given tag.
 */
public class AppLog extends FlashimLog {

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logWarning(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable e) {
        logErrorWithThrowable(tag, msg, e);
    }
}
