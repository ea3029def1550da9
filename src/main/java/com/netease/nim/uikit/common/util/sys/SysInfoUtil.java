/*
 * Answers three device questions using system services and Build fields. hasSimCard checks whether
 * a SIM is present and ready, isForeground checks whether the given context's package owns the top
 * running task, and isSmartisanDevice checks the device against a fixed manufacturer string or two
 * device names. All three are static and keep no state; hasSimCard uses the shared UIKitImpl
 * context.
 */
package com.netease.nim.uikit.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import smartisan.cloud.im.log.ImLogger;

public class SysInfoUtil {
    private static final String TAG = "SysInfoUtil";

    public static boolean hasSimCard() {
        TelephonyManager tm = (TelephonyManager) UIKitImpl.getContext()
            .getSystemService(Context.TELEPHONY_SERVICE);

        // Unknown, absent and not-ready states count as no SIM. Every other state counts as
        // present, locked states such as PIN required included.
        switch(tm.getSimState()) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_NOT_READY: {
                ImLogger.debug(TAG, "无SIM卡");
                return false;
            }

            default: {
                ImLogger.debug(TAG, "有SIM卡");
                return true;
            }
        }
    }

    public static boolean isForeground(Context context) {
        boolean foreground = false;
        if(context != null) {
            // Reads only the single most recent task and compares the package of its top activity
            // with the caller's own package.
            String topPackageName = ((ActivityManager.RunningTaskInfo)((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity.getPackageName();
            if(!TextUtils.isEmpty(topPackageName)) {
                foreground = topPackageName.equals(context.getPackageName());
            }
        }

        return foreground;
    }

    public static boolean isSmartisanDevice() {
        // TextUtils.equals accepts nulls and is case-sensitive, so only exact matches of these
        // strings count.
        return TextUtils.equals(Build.MANUFACTURER, "smartisan") || TextUtils.equals(Build.DEVICE, "trident") || TextUtils.equals(Build.DEVICE, "ocean");
    }

}
