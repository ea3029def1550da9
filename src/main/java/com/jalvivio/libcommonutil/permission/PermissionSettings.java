/*
 * Opens a system screen for managing the app's auto-start, trying vendor screens first and falling
 * back step by step. openAutoStartSettings picks a target by comparing Build.MANUFACTURER
 * case-insensitively. When that launch fails, openAppDetailsFallback tries the app's permission or
 * details screen and finally the installed-apps list. Every launch goes through tryStartActivity,
 * which turns a failed launch into false instead of an exception. Each chain reuses one Intent
 * object across its attempts.
 */
package com.jalvivio.libcommonutil.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.jalvivio.libcommonutil.logger.Logger;

/**
 * 打开系统权限及自启动设置页面
 *
 **/

public class PermissionSettings {

    /**
     * 打开应用详情或权限编辑页面，失败时逐级退回到应用管理列表
     */
    private static void openAppDetailsFallback(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        final String packageName = activity.getPackageName();

        // When the manufacturer check matches, the vendor permission editor is tried first, given
        // the package name and this process's uid.
        boolean isXiaomi = "xiaomi".equalsIgnoreCase(getDeviceManufacturer());
        if (isXiaomi) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
            intent.putExtra("extra_package_uid", android.os.Process.myUid());
        } else {
            setAppDetailsIntent(intent, packageName);
        }

        // The same Intent is reused. setAppDetailsIntent and openAppManagerList reset the action
        // and the component, but data and extras set by an earlier attempt stay on it.
        if (!tryStartActivity(intent, activity)) {
            if (isXiaomi) {
                setAppDetailsIntent(intent, packageName);
                if (!tryStartActivity(intent, activity)) {
                    openAppManagerList(intent);
                    // This is the last step and its result is ignored, so if even the app list
                    // cannot be opened, nothing further happens.
                    tryStartActivity(intent, activity);
                }
            } else {
                openAppManagerList(intent);
                tryStartActivity(intent, activity);
            }
        }
    }

    private static void openAppManagerList(Intent intent) {
        intent.setAction(Intent.ACTION_MAIN);
        intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
    }

    private static void setAppDetailsIntent(Intent intent, String packageName) {
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        intent.putExtra("package", packageName);
        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
    }

    /**
     * Returns true only when startActivity returns normally. The three listed exceptions give
     * false without logging, and any other exception is logged and also gives false.
     */
    private static boolean tryStartActivity(Intent intent, Activity activity) {
        boolean started = false;

        try {
            activity.startActivity(intent);
            started = true;
        } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException exception) {
            started = false;

        } catch (Exception exception) {
            Logger.logException("cause:" + exception.getCause(), exception);
        }

        return started;
    }

    private static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 按厂商打开自启动管理页面，失败时退回到应用详情页面
     *
     * @param activity 发起跳转的界面
     */
    public static void openAutoStartSettings(Activity activity) {
        Intent intent = new Intent();
        // Stays null when the manufacturer is not listed, or when its branch sets only an action.
        ComponentName componentName = null;
        if ("xiaomi".equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");

        } else if ("HUAWEI".equalsIgnoreCase(getDeviceManufacturer())) {
            openHuaweiAutoStart(activity, intent);
            // Returns here because openHuaweiAutoStart runs its own two-screen chain and its own
            // fallback.
            return;

        } else if ("LeMobile".equalsIgnoreCase(getDeviceManufacturer())) {
            intent.setAction("com.letv.android.permissionautoboot");

        } else if ("samsung".equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung." +
                    "android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");

        } else if ("vivo".equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity");

        } else if ("Meizu".equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity");

        } else if ("OPPO".equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
        }

        intent.setComponent(componentName);

        // Any failed launch falls back to the app permission or details chain.
        if (!tryStartActivity(intent, activity)) {
            openAppDetailsFallback(activity);
        }
    }

    private static void openHuaweiAutoStart(Activity activity, Intent intent) {
        ComponentName componentName;
        componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity");
        intent.setComponent(componentName);

        if (!tryStartActivity(intent, activity)) {
            // Tries a second component before giving up on the vendor screens.
            componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
            intent.setComponent(componentName);
            if (!tryStartActivity(intent, activity)) {
                openAppDetailsFallback(activity);
            }
        }
    }

}
