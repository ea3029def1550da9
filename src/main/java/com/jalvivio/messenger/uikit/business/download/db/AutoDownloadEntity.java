/*
 * Row of the auto-download queue: a message id, which is the key, and the time used to order rows
 * newest first.
 */
package com.jalvivio.messenger.uikit.business.download.db;

import android.support.annotation.NonNull;

public class AutoDownloadEntity {
    @NonNull
    private String id;
    private long time;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "messageId: " + id;
    }
}
