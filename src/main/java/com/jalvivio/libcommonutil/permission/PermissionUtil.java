package com.jalvivio.libcommonutil.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks shared by the permission requesters.
 */
public class PermissionUtil {

    /** Runtime permissions exist from Android 6. */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isRuntimePermissionRequired() {
        return isRuntimePermissionSupported();
    }

    /**
     * Whether the activity holds all the permissions. With runtimeOnly, a system without runtime
     * permissions (granted at install) counts as holding them.
     */
    public static boolean checkPermissions(boolean runtimeOnly, Activity activity, String... permissions) {
        if (runtimeOnly && !isRuntimePermissionRequired()) {
            return true;
        }
        return findDeniedPermissions(activity, permissions).isEmpty();
    }

    /** The activity of a request target: the Activity itself, or a Fragment's host. */
    public static Activity getActivity(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        } else if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        return null;
    }

    /** The permissions of the list not granted yet. */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Some permission was denied with "don't ask again": the system shows no rationale for it. */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasNeverAskAgain(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
