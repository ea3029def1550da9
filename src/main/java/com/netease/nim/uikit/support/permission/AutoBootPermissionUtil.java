/*
 * Opens a screen where the user can let this app start on its own, choosing a settings activity by
 * the device manufacturer string and falling back step by step when a launch fails. Every attempt
 * goes through safeStartActivity, which turns launch errors into a false return so that callers
 * can move on to the next option. The chain ends in startPermissionManager, which tries a per-app
 * permission or details page and finally the general application list.
 */
package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import smartisan.cloud.im.log.ImLogger;

public class AutoBootPermissionUtil {
    private static final String TAG = "AutoBootUtil";

    private static final String HUAWEI = "HUAWEI";
    private static final String XIAOMI = "xiaomi";
    private static final String LESHI = "LeMobile";
    private static final String SAMSUNG = "samsung";
    private static final String VIVO = "vivo";
    private static final String MEIZU = "Meizu";
    private static final String OPPO = "OPPO";

    /**
     * Build.MANUFACTURER is fixed for the running device, so repeated calls return the same value.
     */
    private static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Last resort: points the intent at the settings application list, replacing the component set
     * by earlier attempts.
     */
    private static void resolveDefaultAll(Intent intent) {
        intent.setAction(Intent.ACTION_MAIN);
        intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
    }

    /**
     * Targets this package's application details screen, supplying the package both as a package:
     * URI and as an extra named package.
     */
    private static void resolveDefaultDetail(Intent intent, String packageName) {
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + packageName);
        intent.setData(uri);
        intent.putExtra("package", packageName);
        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
    }

    /**
     * Returns true only if startActivity returns normally. The three listed launch errors return
     * false silently, and any other exception has its cause logged before also returning false.
     */
    private static boolean safeStartActivity(Intent intent, Activity activity) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException ex) {
            return false;
        } catch (Exception ex) {
            ImLogger.d(TAG, "cause:" + ex.getCause());
        }
        return false;
    }

    public static void startDeviceAutoBootActivity(Activity activity) {
        Intent intent = new Intent();
        // Stays null unless a manufacturer branch sets it; with a null component, only the action,
        // if one is set, decides where the intent goes.
        ComponentName componentName = null;

        // Manufacturer names are compared case-insensitively, so the mixed casing of the constants
        // does not matter.
        if (XIAOMI.equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (HUAWEI.equalsIgnoreCase(getDeviceManufacturer())) {
            // This manufacturer has two candidate screens, so it runs its own chain and returns
            // here instead of reaching the shared launch below.
            startHuaWeiAutoBootActivity(activity, intent);
            return;
        } else if (LESHI.equalsIgnoreCase(getDeviceManufacturer())) {
            // This branch sets an action instead of a component, so the intent is resolved by its
            // action.
            intent.setAction("com.letv.android.permissionautoboot");
        } else if (SAMSUNG.equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
        } else if (VIVO.equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity");
        } else if (MEIZU.equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity");
        } else if (OPPO.equalsIgnoreCase(getDeviceManufacturer())) {
            componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
        }

        intent.setComponent(componentName);

        // Any failed launch, including the case where no branch matched and the intent has neither
        // action nor component, falls through to the permission manager chain.
        if (!safeStartActivity(intent, activity)) {
            startPermissionManager(activity);
        }
    }

    /**
     * Tries the first component, then the second on the same intent, then the permission manager;
     * each step runs only if the previous launch returned false.
     */
    private static void startHuaWeiAutoBootActivity(Activity activity, Intent intent) {
        intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity"));
        if (!safeStartActivity(intent, activity)) {
            intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"));
            if (!safeStartActivity(intent, activity)) {
                startPermissionManager(activity);
            }
        }
    }

    private static void startPermissionManager(Activity activity) {
        // A null activity ends the chain quietly because there is nothing to launch from.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        String packageName = activity.getPackageName();
        boolean supportMIUI = false;
        if (XIAOMI.equalsIgnoreCase(getDeviceManufacturer())) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
            // The uid comes from the current process and matches the package name passed with it.
            intent.putExtra("extra_package_uid", android.os.Process.myUid());
            supportMIUI = true;
        } else {
            resolveDefaultDetail(intent, packageName);
        }
        // For the matched manufacturer the order is permission editor, details page, app list; for
        // every other device it is details page, app list. The last attempt's result is ignored,
        // so nothing further happens if it fails too.
        if (!safeStartActivity(intent, activity)) {
            if (supportMIUI) {
                // The same intent object is reused: the action and component are replaced, but
                // extras set for the editor stay on it.
                resolveDefaultDetail(intent, packageName);
                if (!safeStartActivity(intent, activity)) {
                    resolveDefaultAll(intent);
                    safeStartActivity(intent, activity);
                }
            } else {
                resolveDefaultAll(intent);
                safeStartActivity(intent, activity);
            }
        }
    }
}
