package com.xiaomi.metoknlp.util;

import android.os.Build;

/**
 * Facts about the system the device report carries.
 */
public final class SystemInfo {

    private SystemInfo() {
    }

    /** The Android release, e.g. "9". */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
