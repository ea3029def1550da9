package com.jalvivio.libcommonutil.util;

import android.os.Build;

/**
 * What this device and its ROM offer. The vendor's own features (direct SMS, its album, its
 * window flags and its permission manager) are there only on the vendor's ROM.
 */
public class DeviceUtil2 {

    private static final String VENDOR = "smartisan";

    /**
     * Whether the app may start itself in the background. Only the vendor's ROM has a switch for
     * it, off until the user turns it on; elsewhere the system allows it.
     */
    public static final boolean isAutoStartEnabled = !isSmartisan();

    public static boolean isSmartisan() {
        return VENDOR.equalsIgnoreCase(Build.MANUFACTURER) || VENDOR.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isVendorRom() {
        return isSmartisan();
    }

    /** A ROM other than the vendor's: pick files and albums through the system's generic intents. */
    public static boolean isCompatMode() {
        return !isSmartisan();
    }

    public static boolean isSupportedModel() {
        return isSmartisan();
    }

    public static boolean useInAppAlbum() {
        return !isSmartisan();
    }

    public static boolean isExtraFlagsSupported() {
        return isSmartisan();
    }

    public static boolean supportsDirectSms() {
        return isSmartisan();
    }

    public static boolean canSendSmsDirectly() {
        return supportsDirectSms();
    }

    public static boolean isSupportContactSms() {
        return supportsDirectSms();
    }

    /** Before Android 6 permissions are granted at install time, so they are checked directly. */
    public static boolean shouldCheckPermissionDirectly() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean shouldUseLegacyPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** The prompt about network use is shown on the vendor's ROM, which asks before going online. */
    public static boolean needNetworkPrompt() {
        return isSmartisan();
    }
}
