package com.draberen.flashim;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;

/**
 * The IM SDK's options for NIMClient.config, and the app's storage root that the SDK, the logger,
 * the downloader and the kit's cache share.
 */
public final class NimOptionsBuilder {

    private NimOptionsBuilder() {
    }

    public static SDKOptions buildSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = getStoragePath(context);
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    /** The app's own folder on external storage, or in internal storage when there is none. */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
