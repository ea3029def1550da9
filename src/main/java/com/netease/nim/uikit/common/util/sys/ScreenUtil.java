package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen facts of this copy of the kit.
 */
public class ScreenUtil {

    /**
     * Whether the context shows on a display other than the phone's own one (a desktop screen).
     */
    public static boolean isDesktopScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        return display != null && display.getDisplayId() != Display.DEFAULT_DISPLAY;
    }
}
