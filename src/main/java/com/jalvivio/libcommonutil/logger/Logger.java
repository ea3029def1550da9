/*
 * Writes to the Android log under one shared, settable tag. The untagged error and info calls
 * prepend the thread id and a method name taken from the stack, while the tagged calls pass their
 * own tag and message through unformatted. The enabled flag gates most calls. logErrorAlways and
 * logException check only errorEnabled, which no member here changes, so they still print after
 * setEnabled(false).
 */
package com.jalvivio.libcommonutil.logger;

import android.util.Log;

import java.util.Locale;

public class Logger {

    public static String tag = "b_logger";

    private static boolean enabled = true;
    private static boolean errorEnabled = true;

    public static void setTAG(String tag) {
        Logger.tag = tag;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static String formatMessage(String msg) {
        StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
        // Frame 0 is formatMessage and frame 1 is the public log method that called it, so the
        // search starts at index 2. With fewer than three frames the method name stays empty.
        String callerMethod = "";
        // Hard code to 2, we are only interesting in frame 2 above
        for (int i = 2; i < elements.length; i++) {
            if (!elements[i].getClass().equals(Logger.class)) {
                callerMethod = elements[i].getMethodName();
                break;
            }
        }
        // Example: "ready" logged from onCreate on thread 1 gives "[1] onCreate: ready". Locale.US
        // keeps the id in ASCII digits.
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(),
                callerMethod, msg);
    }

    public static void logError(String error) {
        if (enabled) {
            Log.e(tag, formatMessage(error));
        }
    }

    public static void logInfo(String info) {
        if (enabled) {
            Log.i(tag, formatMessage(info));
        }
    }

    public static void logErrorAlways(String error) {
        if (errorEnabled) {
            Log.e(tag, formatMessage(error));
        }
    }

    public static void logException(String error, Exception ex) {
        if (errorEnabled) {
            Log.e(tag, formatMessage(error), ex);
        }
    }

    public static void logInfoTagged(String tag, String info) {
        if (enabled) {
            Log.i(tag, info);
        }
    }

    public static void logVerbose(String tag, String info) {
        if (enabled) {
            Log.v(tag, info);
        }
    }

    public static void logDebug(String tag, String debug) {
        if (enabled) {
            Log.d(tag, debug);
        }
    }

    public static void logWarning(String tag, String warning) {
        if (enabled) {
            Log.w(tag, warning);
        }
    }

    public static void logStackTrace(String exTag) {
        if (enabled) {
            // The first printed frame is logStackTrace itself, because the exception is created
            // here.
            Exception e = new Exception();
            StackTraceElement[] stackTrace = e.getStackTrace();
            Log.e(tag, "---------------- Stack Trace ---------------");
            Log.e(tag, "" + exTag);
            for (StackTraceElement element : stackTrace) {
                Log.e(tag, element.toString());
            }
        }
    }
}
