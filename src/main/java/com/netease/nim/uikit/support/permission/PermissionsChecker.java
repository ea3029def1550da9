/*
 * Tells whether any of a set of runtime permissions is still denied, checking against the
 * application context taken at construction.
 */
package com.netease.nim.uikit.support.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // The application context is kept instead of the one passed in, so the checker does not
        // hold a reference to an activity.
        mContext = context.getApplicationContext();
    }

    // 判断权限是否缺失
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stops at the first denied permission; an empty argument list returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

}
