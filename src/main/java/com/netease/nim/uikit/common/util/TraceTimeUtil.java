/*
 * Logs elapsed times between checkpoints: begin marks a start, and each trace logs the time since
 * the previous checkpoint and since begin, in milliseconds of SystemClock.elapsedRealtime.
 */
package com.netease.nim.uikit.common.util;

import android.os.SystemClock;
import android.util.Log;

public class TraceTimeUtil {
    private static final boolean ENABLED = true;
    private static final String TAG = TraceTimeUtil.class.getSimpleName();
    private long mStart, mLast;

    /**
     * Each shared instance keeps a single start time, so a begin from any caller resets it for
     * every user.
     */
    public static TraceTimeUtil sMainThreadTraceUtil = new TraceTimeUtil();//主线程相关的trace
    public static TraceTimeUtil sSingleMethodTraceUtil = new TraceTimeUtil();//单个函数执行的trace

    private TraceTimeUtil(){

    }

    public static TraceTimeUtil newInstance(){
        return new TraceTimeUtil();
    }

    public void begin() {
        if (!ENABLED) {
            return;
        }

        mStart = SystemClock.elapsedRealtime();
        mLast = mStart;
        Log.i(TAG, Thread.currentThread() + " now:" + mStart);
    }

    public void trace(String desc) {
        if (!ENABLED) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // Example: begin at 1000, then traces at 1030 and 1100 log duration 30 total 30, then 70
        // and 100; without begin, both count from zero.
        long duration = now - mLast;
        mLast = now;

        Log.i(TAG, Thread.currentThread() + " " + "Tag:" + desc + " duration:" + duration + " total:" + (now-mStart) + " now:" + now);
    }
}
