package com.draberen.flashim;

import android.app.Activity;
import android.content.Context;

import com.jalvivio.messenger.uikit.business.preference.NotificationConfigHelper;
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

    /**
     * The notification settings are the saved ones; on the first start the defaults (a tap opens
     * the given entrance) are saved, so MainActivity and the do-not-disturb check find them.
     */
    public static SDKOptions buildSdkOptions(Context context, Class<? extends Activity> entrance) {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = getStoragePath(context);
        StatusBarNotificationConfig config = NotificationConfigHelper.getConfig();
        if (config == null) {
            config = new StatusBarNotificationConfig();
            config.notificationEntrance = entrance;
            NotificationConfigHelper.setConfig(config);
        }
        AppAccountStore.setNotificationConfig(config);
        options.statusBarNotificationConfig = config;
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
