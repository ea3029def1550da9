package com.jalvivio.messenger.uikit.business.shortvideo;

/**
 * 拴住录制器,不用直接依赖具体的录制器
 */
public interface RecordController {
    void startRecording();

    void stopRecording();

    int getMinDuration();

    int getMaxDuration();

    int getDuration();

    int getPartCount();

    /** Drops every recorded part. */
    void clear();

    /** Drops the part recorded last. */
    void deleteLastPart();

}
