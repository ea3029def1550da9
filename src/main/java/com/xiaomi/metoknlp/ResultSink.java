package com.xiaomi.metoknlp;

/**
 * What the context handed to DeviceDiscover.start implements to receive the finished report (JSON).
 */
public interface ResultSink {
    void onResult(String report);
}
