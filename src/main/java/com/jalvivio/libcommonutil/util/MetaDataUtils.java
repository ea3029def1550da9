/*
 * Reads the app's own ApplicationInfo with GET_META_DATA and returns one meta-data value as text.
 */
package com.jalvivio.libcommonutil.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Values of the manifest's application meta-data.
 */
public class MetaDataUtils {

    /** Null when the key is absent. */
    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none.
            Bundle data = info.metaData;
            Object value = data != null ? data.get(key) : null;
            // Values of any type come back as String.valueOf text, so an integer 5 returns "5".
            return value != null ? String.valueOf(value) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
