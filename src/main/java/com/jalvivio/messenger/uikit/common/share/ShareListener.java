package com.jalvivio.messenger.uikit.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;

/**
 * A screen that shares what its pages ask for (MainActivity, the in-app browser): it hands the
 * shares to its ShareHelper and hears whether a share went through.
 */
public interface ShareListener {
    void onShareResult(boolean success);

    void shareFile(File file);

    /** Shares the image to WeChat's chat (scene 0) or moments (scene 1). */
    void shareFileTo(File file, int scene);

    void shareBitmap(Bitmap bitmap);

    Activity getActivityContext();
}
