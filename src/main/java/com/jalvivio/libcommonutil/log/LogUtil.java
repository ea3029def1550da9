/*
 * Forwards warnings and errors, with or without a throwable, to the logging methods inherited
 * through AppLog.
 */
package com.jalvivio.libcommonutil.log;

/**
 * Short names for FlashimLog's file log.
 */
public class LogUtil extends AppLog {

    public static void w(String tag, String msg) {
        logWarning(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        logErrorWithThrowable(tag, msg, e);
    }
}
