/*
 * Asks the system media scanner to index one file path so it shows up in media queries, passing no
 * MIME type and no completion callback. Both methods make the same call and differ only in the
 * parameter name.
 */
package com.jalvivio.messenger.uikit.common.util.media;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Android 媒体库扫描工具类
 */


public class MediaScanHelper {

    public static final String TAG = "a";

    // 扫描文件
    public static void scanFile(final Context context,
                                final String filePath) {
        MediaScannerConnection.scanFile(context,
                new String[]{filePath},
                null,
                null);
    }

    public static void scanMediaFile(Context context, String curTmpImageLocalPath) {
        MediaScannerConnection.scanFile(context,
                new String[]{curTmpImageLocalPath},
                null,
                null);
    }
}
