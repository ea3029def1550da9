/*
 * Combines the runtime permission grant, the platform AppOpsManager and, on devices matched by
 * SysInfoUtil, an SMOpsManager lookup into one IOpsManager mode code per permission. The check
 * path only reads state, while the note path goes through noteOp or the SMOpsManager note call.
 * The boolean wrappers reduce each code to whether it equals MODE_ALLOWED.
 */
package com.netease.nim.uikit.support.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.netease.nim.uikit.common.util.sys.SysInfoUtil;

public class LMOpsManagerCompat {
    public static boolean checkNoThrow(Context context, String permission) {
        return checkNoThrowByCode(context, permission) == IOpsManager.MODE_ALLOWED;
    }

    public static int checkNoThrowByCode(Context context, String permission) {
        // Below Android M there are no runtime permissions, so every permission counts as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return IOpsManager.MODE_ALLOWED;
        }
        // A missing runtime grant returns MODE_INVALID before any app-op is consulted.
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return IOpsManager.MODE_INVALID;
        }
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();

        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        String op = AppOpsManager.permissionToOp(permission);
        // A permission with no app-op, or a missing service, skips this step; when an op exists,
        // anything other than allowed gives MODE_INVALID.
        if (null != ops && op != null) {
            if (ops.checkOpNoThrow(op, uid, packageName) != AppOpsManager.MODE_ALLOWED) {
                return IOpsManager.MODE_INVALID;
            }
        }

        IOpsManager opsManager = null;
        if (SysInfoUtil.isSmartisanDevice()) {
            opsManager = new SMOpsManager();
        }

        // Only matched devices get the extra lookup, whose NoThrow call returns the raw vendor
        // result; on all other devices, passing the grant and op checks means MODE_ALLOWED.
        if (opsManager != null) {
            return opsManager.checkNoThrow(context, permission);
        }
        return IOpsManager.MODE_ALLOWED;
    }

    public static boolean noteNoThrow(Context context, String permission) {
        return noteNoThrowByCode(context, permission) == IOpsManager.MODE_ALLOWED;
    }

    public static int noteNoThrowByCode(Context context, String permission) {
        // Unlike the check path, the note path does not test the runtime grant before asking the
        // services.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return IOpsManager.MODE_ALLOWED;
        IOpsManager opsManager = null;

        if (SysInfoUtil.isSmartisanDevice()) {
            opsManager = new SMOpsManager();
        }

        if (opsManager != null) {
            return opsManager.noteNoThrow(context, permission);
        } else {
            int uid = android.os.Process.myUid();
            String packageName = context.getPackageName();
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (null != ops) {
                // The platform noteOp result is returned directly and compared by callers against
                // IOpsManager.MODE_ALLOWED, which has the same value, 0, as
                // AppOpsManager.MODE_ALLOWED.
                return ops.noteOp(AppOpsManager.permissionToOp(permission), uid, packageName);
            }
        }
        // Reached only when the app-ops system service is unavailable.
        return IOpsManager.MODE_INVALID;
    }
}
