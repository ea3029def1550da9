/*
 * Implements IOpsManager for a vendor operation-permission service that is reached only through
 * reflection, registering op codes for audio recording and the camera. check calls checkOpNoThrow
 * and retries with checkOp when that yields null, while note calls noteOpNoThrow. Both give
 * MODE_INVALID when no value comes back. mapToModeCode keeps the three known mode values and turns
 * everything else into MODE_INVALID.
 */
package com.netease.nim.uikit.support.permission;

import android.Manifest;
import android.content.Context;

import com.netease.nim.uikit.common.util.sys.ReflectionUtil;

import java.util.HashMap;
import java.util.Map;

public class SMOpsManager extends IOpsManager {
    /**
     * Private copies with the same values as the IOpsManager constants, so this class's results
     * line up with what callers compare against.
     */
    private static final int MODE_INVALID = -1;
    private static final int MODE_ALLOWED = 0;
    private static final int MODE_IGNORED = 1;
    private static final int MODE_ASK = 2;

    /**
     * Static and shared by all instances; only these two permissions are registered, so any other
     * name fails the lookup in IOpsManager.
     */
    private static Map<String, Integer> permissionsRegister = new HashMap<>();

    static {
        permissionsRegister.put(Manifest.permission.RECORD_AUDIO, 18);
        permissionsRegister.put(Manifest.permission.CAMERA,       19);
    }

    @Override
    public int check(Context context, int code) {
        // Gets the service singleton by class and method name, passing null for both the argument
        // types and the values.
        Object smtOpsManager = ReflectionUtil.invokeClassMethod("smartisanos.api.SmtOpsManagerSmt", "getInstance", null, null);
        Object retn = ReflectionUtil.invokeMethod(smtOpsManager, "checkOpNoThrow",
                new Class[]{ Context.class, int.class, int.class, String.class },
                new Object[]{ context, code, android.os.Process.myUid(), context.getPackageName() });
        // A null result triggers one retry with checkOp using the same context, code, uid and
        // package.
        if (retn == null) {
            retn = ReflectionUtil.invokeMethod(smtOpsManager, "checkOp",
                    new Class[]{ Context.class, int.class, int.class, String.class },
                    new Object[]{ context, code, android.os.Process.myUid(), context.getPackageName() });
        }
        // A non-null result is unboxed to int and returned raw; mapping to mode codes happens only
        // where mapToModeCode is called.
        return (retn == null ? MODE_INVALID : (int) retn);
    }

    @Override
    protected int note(Context context, int code) throws Exception {
        Object smtOpsManager = ReflectionUtil.invokeClassMethod("smartisanos.api.SmtOpsManagerSmt", "getInstance", null, null);
        // Unlike check, note has no fallback method: a null from noteOpNoThrow gives MODE_INVALID.
        Object retn = ReflectionUtil.invokeMethod(smtOpsManager, "noteOpNoThrow",
                new Class[]{ Context.class, int.class, int.class, String.class },
                new Object[]{ context, code, android.os.Process.myUid(), context.getPackageName() });

        return (retn == null ? MODE_INVALID : (int) retn);
    }

    @Override
    protected Map<String, Integer> getPermissionsRegister() {
        return permissionsRegister;
    }

    @Override
    public int mapToModeCode(int code) {
        // For example 0, 1 and 2 map to themselves, while 3 or -5 become MODE_INVALID.
        switch (code) {
            case MODE_ALLOWED:
                return MODE_ALLOWED;
            case MODE_IGNORED:
                return MODE_IGNORED;
            case MODE_ASK:
                return MODE_ASK;
        }
        return MODE_INVALID;
    }
}
