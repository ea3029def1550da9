package com.jalvivio.libcommonutil.util;

import com.jalvivio.libcommonutil.log.AppLog;

/**
 * math计算的工具类
 */
public class MathUtils {

    /**
     * The caller must hold the monitor of thread, or wait() throws IllegalMonitorStateException.
     * An interrupt is only logged, and the thread's interrupt flag stays cleared.
     */
    public static void waitSafely(Object thread) {
        try {
            thread.wait();
        } catch (InterruptedException e) {
            AppLog.logException("Utils", "interrupt", e);
        }
    }

    /**
     * clamp. 把value约束在 [min, max] 之间 如果value 比min小, 那么返回min 如果value 比max大, 那么返回max
     * 其他情况, 直接返回value
     *
     * @param value input value
     * @param min   min data
     * @param max   max data
     * @return 约束范围后的值
     */
    public static int clamp(int value, int min, int max) {
        // min is checked first, so if min > max a value below min returns min: clamp(5, 10, 0)
        // gives 10.
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    /**
     * clamp. 把value约束在 [min, max] 之间 如果value 比min小, 那么返回min 如果value 比max大, 那么返回max
     * 其他情况, 直接返回value
     *
     * @param value input value
     * @param min   min data
     * @param max   max data
     * @return 约束范围后的值
     */
    public static long clamp(long value, long min, long max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }
}
