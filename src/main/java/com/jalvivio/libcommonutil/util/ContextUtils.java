package com.jalvivio.libcommonutil.util;

import android.content.Context;
import android.os.Build;

public class ContextUtils {

    /**
     * From Android 11 a toast with a custom view is not shown while the app is in the background,
     * so the plain system toast is used there, and when no context is at hand.
     */
    public static boolean shouldUseSystemToast(Context context) {
        return context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
