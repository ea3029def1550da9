package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CaptureChecker {
    /**
     * The capture cell shows only on a device with a camera.
     */
    public static boolean canCapture(Context context) {
        return context.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
