package com.jalvivio.libcommonutil.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Helper class to check whether permissions are currently denied for the application.
 */
public class PermissionMonitor {

    private final Context context;

    public PermissionMonitor(Context context) {
        // Keeps the application context so the monitor does not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Checks to see whether any of the given permissions are currently denied.
     */
    public boolean anyDenied(String... permissions) {

        // Stops at the first denied permission. An empty argument list returns false.
        for (String permission : permissions) {
            if (isDenied(permission)) {
                return true;
            }
        }

        return false;
    }

    private boolean isDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_DENIED;
    }

}
