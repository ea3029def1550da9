package smartisan.cloud.im.log;

import com.jalvivio.libcommonutil.log.FlashimLog;

/**
 * The IM code's log: each call goes to FlashimLog's file log (once it is started), under the
 * caller's tag or "im".
 */
public class ImLogger {

    private static final String TAG = "im";

    public static void log(String msg) {
        FlashimLog.logInfo(TAG, msg);
    }

    public static void log(String tag, String msg) {
        FlashimLog.logInfo(tag, msg);
    }

    public static void info(String msg) {
        FlashimLog.logInfo(TAG, msg);
    }

    public static void info(String tag, String msg) {
        FlashimLog.logInfo(tag, msg);
    }

    public static void i(String tag, String msg) {
        FlashimLog.logInfo(tag, msg);
    }

    public static void d(String msg) {
        FlashimLog.logDebug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        FlashimLog.logDebug(tag, msg);
    }

    public static void debug(String msg) {
        FlashimLog.logDebug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        FlashimLog.logDebug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        FlashimLog.logWarning(tag, msg);
    }

    public static void warning(String tag, String msg) {
        FlashimLog.logWarning(tag, msg);
    }

    public static void e(String msg) {
        FlashimLog.logError(TAG, msg);
    }

    public static void e(String tag, String msg) {
        FlashimLog.logError(tag, msg);
    }

    public static void error(String msg) {
        FlashimLog.logError(TAG, msg);
    }

    public static void error(String tag, String msg) {
        FlashimLog.logError(tag, msg);
    }
}
