/*
 * Provides a template for asking an operation-permission service about a permission by name. A
 * subclass supplies a map from permission names to integer op codes, raw check and note calls
 * taking a code, and a mapping from raw results to the MODE_ constants. The throwing check and
 * note look up the code, fail fast on an unregistered name and map the raw result through
 * mapToModeCode. The NoThrow variants catch errors and return MODE_INVALID instead.
 */
package com.netease.nim.uikit.support.permission;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public abstract class IOpsManager {

    public int check(Context context, String permission) throws Exception {
        // An unregistered permission throws a RuntimeException before any service call; otherwise
        // the code is looked up a second time for the call itself.
        if (getPermissionsRegister().get(permission) == null) {
            throw new RuntimeException("You forget to register your permission code maybe. See in " + this.getClass().getSimpleName());
        }
        return mapToModeCode(this.check(context, getPermissionsRegister().get(permission)));
    }

    public int checkNoThrow(Context context, String permission) {
        // An unregistered name yields a null Integer, which throws when unboxed for check(Context,
        // int), and the catch turns that into MODE_INVALID. A successful call returns the
        // subclass's raw value without going through mapToModeCode.
        Integer code = getPermissionsRegister().get(permission);
        try {
            if (null == permission) {
                return MODE_INVALID;
            }
            return this.check(context, code);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return MODE_INVALID;
    }

    public int note(Context context, String permission) throws Exception {
        // Same lookup and fail-fast rule as check, applied to the note call.
        if (getPermissionsRegister().get(permission) == null) {
            throw new RuntimeException("You forget to register your permission code maybe. See in " + this.getClass().getSimpleName());
        }
        return mapToModeCode(this.note(context, getPermissionsRegister().get(permission)));
    }

    public int noteNoThrow(Context context, String permission) {
        // Mirrors checkNoThrow: a null code fails on unboxing and ends as MODE_INVALID, and a raw
        // note result comes back unmapped.
        Integer code = getPermissionsRegister().get(permission);
        try {
            if (null == permission) {
                return MODE_INVALID;
            }
            return this.note(context, code);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return MODE_INVALID;
    }

    protected abstract int check(Context context, int code) throws Exception;

    protected abstract int note(Context context, int code) throws Exception;

    protected abstract Map<String, Integer> getPermissionsRegister();

    public abstract int mapToModeCode(int code);

    /**
     * MODE_INVALID covers an unregistered permission, a failed call and any raw value a subclass
     * maps to it.
     */
    public static final int MODE_INVALID = -1;
    public static final int MODE_ALLOWED = 0;
    public static final int MODE_IGNORED = 1;
    public static final int MODE_ASK = 2;

    /**
     * Source-only retention means the annotation is dropped at compile time; it declares no
     * members here.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ModeCode {
    }
}
