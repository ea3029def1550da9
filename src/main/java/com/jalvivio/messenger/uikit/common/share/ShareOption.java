package com.jalvivio.messenger.uikit.common.share;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Where a screen shares what the web page asks it to: an image file (to an app, or to WeChat's
 * chat (scene 0) or moments (scene 1)) or a bitmap.
 */
public interface ShareOption {
    /** In reward mode the share earns the user a reward. */
    void setRewardMode(boolean rewardMode);

    void onShareFile(File file);

    void onShareFile(File file, int scene);

    void onShareBitmap(Bitmap bitmap);
}
