/*
 * Options for the large-image viewer. The adapter copies them into its own instance and passes
 * that to each image page, where they decide which download buttons are offered.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

import android.support.annotation.Nullable;

/**
 * 大图查看器选项
 */

public class ViewerOptions {
    /**
     * Either originalEnabled or downloadEnabled being true hides both the save and the
     * view-original buttons on image pages.
     */
    boolean originalEnabled = false;
    boolean downloadEnabled = false;
    boolean thumbnailEnabled = true;

    public ViewerOptions setOriginalEnabled(boolean originalEnabled) {
        this.originalEnabled = originalEnabled;
        return this;
    }

    public ViewerOptions setDownloadEnabled(boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
        return this;
    }

    public ViewerOptions setThumbnailEnabled(boolean thumbnailEnabled) {
        this.thumbnailEnabled = thumbnailEnabled;
        return this;
    }

    /**
     * A null argument leaves all flags as they are.
     */
    public void copyFrom(@Nullable ViewerOptions other) {
        if (other == null) {
            return;
        }
        originalEnabled = other.originalEnabled;
        downloadEnabled = other.downloadEnabled;
        thumbnailEnabled = other.thumbnailEnabled;
    }
}
