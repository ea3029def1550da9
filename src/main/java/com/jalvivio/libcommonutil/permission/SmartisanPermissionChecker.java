/*
 * Checks a permission through a vendor ops manager reached by reflection. The static map gives the
 * op code for each supported permission. checkPermissionOp gets the manager's instance and calls
 * checkOpNoThrow, then checkOp if the first call yields null, and returns the call's integer
 * result or -1.
 */
package com.jalvivio.libcommonutil.permission;

import android.content.Context;

import com.jalvivio.libcommonutil.util.ReflectUtil;

import java.util.HashMap;
import java.util.Map;

public class SmartisanPermissionChecker extends PermissionChecker {

    /**
     * Only the two listed permissions have an op code, so checkPermission returns -1 for any other
     * permission.
     */
    private static Map<String, Integer> permissionOpCodes = new HashMap<>();
    static {
        permissionOpCodes.put("android.permission.RECORD_AUDIO", 18);
        permissionOpCodes.put("android.permission.CAMERA", 19);
    }

    @Override
    public int checkPermissionOp(Context context, int op) {
        Object opsManager = ReflectUtil.invokeStaticMethodByName("smartisanos.api.SmtOpsManagerSmt", "getInstance", null, null);
        Class classes[] = new Class[]{Context.class, int.class, int.class, String.class};
        // Argument order must match the type array above: context, op, this app's uid, package name.
        Object values[] = new Object[]{context, Integer.valueOf(op), Integer.valueOf(android.os.Process.myUid()), context.getPackageName()};
        Object result = ReflectUtil.invokeMethodWithTypes(opsManager, "checkOpNoThrow", classes, values);
        if (result == null) {
            result = ReflectUtil.invokeMethodWithTypes(opsManager, "checkOp", classes, values);
        }
        if (result != null) {
            return (Integer) result;
        } else {
            return -1;
        }
    }

    @Override
    protected Map<String, Integer> getPermissionsRegister() {
        return permissionOpCodes;
    }

}
