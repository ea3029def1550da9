package com.jalvivio.libcommonutil.trace;

import com.jalvivio.libcommonutil.log.FlashimLog;

/**
 * Trace lines of the sync jobs, written to FlashimLog's file log under the tag "trace".
 */
public class TraceLog {

    public static void logError(String msg) {
        FlashimLog.logError("trace", msg);
    }
}
