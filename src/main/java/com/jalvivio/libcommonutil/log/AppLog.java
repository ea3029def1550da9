package com.jalvivio.libcommonutil.log;

/**
 * The app's log: every call goes to FlashimLog's file log (once it is started) under the given tag.
 */
public class AppLog extends FlashimLog {

    public static void logException(String tag, String msg, Throwable e) {
        logErrorWithThrowable(tag, msg, e);
    }
}
