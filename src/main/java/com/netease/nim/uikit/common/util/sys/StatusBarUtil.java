/*
 * On devices for which SysInfoUtil.isSmartisanDevice is true, reflectively writes 1 or 0 into the
 * static field mGlobalRestrictedMode of a platform-internal class; on other devices it does
 * nothing.
 */
package com.netease.nim.uikit.common.util.sys;

public class StatusBarUtil {

    public static void statusBarColorEnable(boolean enable) {
        if (SysInfoUtil.isSmartisanDevice()) {
             Class<?> customized = ReflectionUtil.getClass("com.android.internal.util.CustomizedStatusBarUtil");
            ReflectionUtil.setFieldValue(customized, "mGlobalRestrictedMode", enable ? 1 : 0);

        }
    }
}
