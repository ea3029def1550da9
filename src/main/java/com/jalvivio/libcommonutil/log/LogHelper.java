package com.jalvivio.libcommonutil.log;

/**
 * FlashimLog's file log under a caller's tag.
 */
public class LogHelper extends FlashimLog {

    public static void logWithTag(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        logError(tag, msg);
    }
}
