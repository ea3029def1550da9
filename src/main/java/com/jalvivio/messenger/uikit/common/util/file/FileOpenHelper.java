package com.jalvivio.messenger.uikit.common.util.file;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Opens a downloaded file in another app.
 */
public class FileOpenHelper {
    public static boolean hasComponent(ComponentName componentName) {
        return componentName != null;
    }

    /**
     * Lets the user pick the app for the file; false when none can open it.
     */
    public static boolean openWithCustomHandler(Activity activity, Intent intent, String extension) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(Intent.createChooser(intent, null));
        return true;
    }
}
