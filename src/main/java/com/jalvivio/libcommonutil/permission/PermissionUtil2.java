/*
 * Decides whether the app holds a permission by running three checks in order: the runtime
 * permission, its AppOps mode, and, on a device that DeviceUtil2 identifies, a vendor
 * PermissionChecker. The first check that fails returns PERMISSION_DENIED, and hasPermission turns
 * the final status into a boolean.
 */
package com.jalvivio.libcommonutil.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalvivio.libcommonutil.util.DeviceUtil2;

/**
 * 此类判别权限：系统权限、AppOps、厂商差异
 */
public class PermissionUtil2 {

    /**
     * 权限校验
     *
     * @param context    上下文
     * @param permission 权限字符串
     * @return 是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        return checkPermissionStatus(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限状态
     * 校验步骤：
     * 1，系统权限
     * 2，应用权限
     * 3，厂商定制权限
     *
     * @param context    上下文
     * @param permission 申请的权限
     * @return 权限状态
     */
    public static int checkPermissionStatus(Context context, String permission) {

        // Before Android 6.0, permissions are granted at install time, so nothing further is
        // checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        }

        int checkPermission = context.checkSelfPermission(permission);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            return PackageManager.PERMISSION_DENIED;
        }

        //权限
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // A permission with no AppOps op gives null and skips this step. Any mode other than
        // MODE_ALLOWED, such as MODE_IGNORED, counts as denied.
        String op = AppOpsManager.permissionToOp(permission);
        if (appOpsManager != null && op != null) {
            checkPermission = appOpsManager.checkOpNoThrow(op, uid, packageName);

            if (checkPermission != AppOpsManager.MODE_ALLOWED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }

        //厂商相关
        PermissionChecker checker = null;

        if (DeviceUtil2.isSmartisan()) {
            checker = new SmartisanPermissionChecker();
        }

        if (checker == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        // The vendor result is returned unchanged, so hasPermission is true only when it equals
        // PERMISSION_GRANTED (0). The checker's failure value, -1, equals PERMISSION_DENIED.
        return checker.checkPermission(context, permission);
    }
}
