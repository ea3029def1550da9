package com.jalvivio.libcommonutil.log.base;

import com.jalvivio.libcommonutil.log.logger.AbstractLogger;
import com.jalvivio.libcommonutil.log.logger.DailyFileLogger;

/**
 * 日志打印启动类及初始化
 *
 **/
public class LogBootstrap extends LogBase {

    /**
     * 初始化日志打印控制
     *
     * @param tagName     日志标志
     * @param logPath     日志路径
     * @param logFileName 日志文件名前缀
     * @param limitSize   单个日志文件最大值
     * @param storeSize   存储日志总数
     * @param delStoreSize 删除保存日志总数
     * @param append      是否追加
     * @param filter      日志过滤
     */
    public static void init(String tagName, String logPath, String logFileName,
                            int limitSize, int storeSize, int delStoreSize, boolean append, AbstractLogger.LogFilter filter) {
        // Always uses a DailyFileLogger. Arguments pass through in order, so limitSize becomes the
        // per-file maximum and logFileName the file prefix.
        init(new DailyFileLogger(), tagName, logPath, logFileName, limitSize, storeSize, delStoreSize, append, filter);
    }

    // The short names the callers use for the levels above.
    public static void log(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void debug(String msg) {
        logDebug("app", msg);
    }

    public static void error(String msg) {
        logError("app", msg);
    }

    public static void verbose(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logWarning(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }
}
