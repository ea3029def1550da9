/*
 * Holds a process-wide Context and an enabled flag in static fields with plain getters and
 * setters; the context stays null until setAPPContext is called, and enabled starts true.
 */
package com.jalvivio.libcommonutil;

import android.content.Context;

/**
 * Description: 存放全局Context
 */


public class AppContextHolder {

    private static Context appContext;
    private static boolean enabled = true;

    /**
     * return the global context
     */
    public static Context getAPPContext() {
        return appContext;
    }


    /**
     * save the global context
     */
    public static void setAPPContext(Context context) {
        appContext = context;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }


}
