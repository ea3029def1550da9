package com.jalvivio.messenger.uikit.business.shortvideo;

import android.content.Context;

import java.io.File;

/**
 * What every short-video editor shares: its context and where the edited video is saved.
 */
public abstract class BaseShortVideoEditor implements ShortVideoEditor {
    protected final Context context;

    protected BaseShortVideoEditor(Context context) {
        this.context = context;
    }

    /** A new file for the edited video, under the app's cache, its folder made. */
    protected String getOutputPath() {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "short_video");
        dir.mkdirs();
        return new File(dir, "edit_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
