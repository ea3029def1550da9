package com.jalvivio.messenger.uikit.business.device;

import android.os.Build;
import android.view.WindowManager;

/**
 * The rapid window's type on Samsung devices: a phone window before KitKat and a toast window up
 * to API 25; from API 26 the default overlay.
 */
public class SamsungRapidWindowFlagProvider implements RapidWindowFlagProvider {
    private static SamsungRapidWindowFlagProvider instance;

    public static synchronized RapidWindowFlagProvider getInstance() {
        if (instance == null) {
            instance = new SamsungRapidWindowFlagProvider();
        }
        return instance;
    }

    @Override
    public int getImRapidWindowFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return DefaultRapidWindowFlagProvider.getInstance().getImRapidWindowFlag();
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
    }
}
