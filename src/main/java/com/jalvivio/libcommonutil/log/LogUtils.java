package com.jalvivio.libcommonutil.log;

/**
 * FlashimLog's file log, for callers that log a throwable without a message.
 */
public class LogUtils extends AppLog {

    public static void logError(String tag, Throwable e) {
        logThrowable(tag, e);
    }
}
