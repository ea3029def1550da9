/*
 * Static wrappers over android.util.Log under a tag the caller supplies, turning a null message
 * into "null".
 */
package com.jalvivio.messenger.business.base;

import android.util.Log;

/**
 * The app's log: messages and caught throwables, under the caller's tag.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void exception(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void logThrowable(String tag, Throwable t) {
        // The only throwable method that logs at warning level; the others log at error level,
        // with the throwable's text as message plus its stack trace.
        Log.w(tag, String.valueOf(t), t);
    }

    public static void logError(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
