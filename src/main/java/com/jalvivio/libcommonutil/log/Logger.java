package com.jalvivio.libcommonutil.log;

/**
 * FlashimLog's file log under the names log and debug; a message without a tag goes under "app".
 */
public class Logger extends AppLog {

    public static void log(String msg) {
        logInfo("app", msg);
    }

    public static void log(String tag, Throwable e) {
        logException(tag, String.valueOf(e), e);
    }
}
