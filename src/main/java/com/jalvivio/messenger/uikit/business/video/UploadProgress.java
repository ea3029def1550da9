/*
 * An immutable snapshot of one message's progress, keyed by its uuid. progress runs from 0 to 1
 * and completed marks the end. VideoSendTask publishes these to the message pre-process
 * observable.
 */
package com.jalvivio.messenger.uikit.business.video;

import java.io.Serializable;

/**
 * 视频发送进度
 */
public class UploadProgress implements Serializable {
    private final String uuid;
    private final float progress; // 0-1
    private final boolean completed;

    public UploadProgress(String uuid, float progress, boolean completed) {
        this.uuid = uuid;
        this.progress = progress;
        this.completed = completed;
    }

    public String getUuid() {
        return uuid;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isCompleted() {
        return completed;
    }
}
