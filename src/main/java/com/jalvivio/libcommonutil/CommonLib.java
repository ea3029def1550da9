package com.jalvivio.libcommonutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The library's view of the app: its context (held by AppContextHolder) and whether it is a debug
 * build.
 */
public class CommonLib extends AppContextHolder {

    public static boolean isDebuggable() {
        Context context = getAPPContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
