package com.jalvivio.messenger.uikit.business.device;

import android.os.Build;
import android.view.WindowManager;

/**
 * The rapid window's type on most devices: an application overlay from API 26, a system alert
 * window before.
 */
public class DefaultRapidWindowFlagProvider implements RapidWindowFlagProvider {
    private static final DefaultRapidWindowFlagProvider INSTANCE = new DefaultRapidWindowFlagProvider();

    private DefaultRapidWindowFlagProvider() {
    }

    public static RapidWindowFlagProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public int getImRapidWindowFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
}
