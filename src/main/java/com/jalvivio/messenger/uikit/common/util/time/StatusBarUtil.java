/*
 * On devices that DeviceUtil2 flags, writes 1 or 0 into a static field of an internal status bar
 * class by reflection; on other devices it does nothing.
 */
package com.jalvivio.messenger.uikit.common.util.time;

import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.libcommonutil.util.ReflectUtil;

public class StatusBarUtil {
    public static void setGlobalRestrictedMode(boolean restricted) {
        if (DeviceUtil2.isSmartisan()) {
            Class<?> cls = ReflectUtil
                    .forName("com.android.internal.util.CustomizedStatusBarUtil");
            ReflectUtil.setStaticFieldValue(cls, "mGlobalRestrictedMode", restricted ? 1 : 0);
        }
    }
}
