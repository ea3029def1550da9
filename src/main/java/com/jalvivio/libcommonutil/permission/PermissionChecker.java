/*
 * Base for vendor permission checks: a subclass supplies the map from permission name to op and
 * the op check, and checkPermission joins the two.
 */
package com.jalvivio.libcommonutil.permission;

import android.content.Context;

import java.util.Map;

public abstract class PermissionChecker {

    protected abstract int checkPermissionOp(Context context, int op) throws Exception;

    protected abstract Map<String, Integer> getPermissionsRegister();

    public int checkPermission(Context context, String permission) {
        Integer op = this.getPermissionsRegister().get(permission);
        if (permission == null) {
            return -1;
        }
        try {
            // A permission missing from the register gives a null op. Unboxing it for this call
            // throws inside the try, so the catch returns -1.
            return checkPermissionOp(context, op);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
