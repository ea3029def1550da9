/*
 * Makes an activity's status bar translucent and, on some vendor builds, switches its icons to
 * dark mode, working around platform and vendor differences by reflection. applyStatusBar is the
 * entry point. It sets translucency flags chosen by SDK level, manufacturer and installed shared
 * libraries, then detects the vendor from system properties and sets a vendor window flag. Each
 * reflective lookup catches its own exceptions, so a device that lacks the target field or method
 * simply skips that step.
 */
package com.draberen.useragreement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * Nothing happens when statusBarTransparent is false. The dark-mode step acts on
     * activity.getWindow(), while translucency goes to the window argument.
     */
    public static void applyStatusBar(Activity activity, boolean statusBarTransparent, Window window) {
        if (statusBarTransparent) {
            setTranslucentStatus(activity, window);
            setMiuiStatusBarDark(activity, true);
        }
    }

    /**
     * Calls the hidden static SystemProperties.get(String, String) by reflection, so the receiver
     * passed to invoke is ignored. Any failure, such as the class or method being absent, yields
     * null.
     */
    public static String getSystemProperty(String property) {
        String ret = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class[]{String.class, String.class});
            ret = (String) get.invoke(c, new Object[]{property, null});
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * The model is tried only when the manufacturer is null, not when it is empty. A null or empty
     * result becomes "", so the lowercased value is never null.
     */
    public static String getProductInfo() {
        String product = getSystemProperty("ro.product.manufacturer");
        if (product == null) {
            product = getSystemProperty("ro.product.model");
        }

        if (TextUtils.isEmpty(product)) {
            product = "";
        }

        return product.toLowerCase();
    }

    /**
     * Matches by prefix on the lowercased product info, so any value starting with the two-letter
     * prefix counts, and an empty value never matches.
     */
    private static boolean isMiui() {
        String product = getProductInfo();

        if (product.startsWith("xiaomi") || product.startsWith("mi")) {
            return true;
        }
        return false;
    }

    private static boolean setMiuiStatusBarDark(Activity activity, boolean darkmode) {

        if (!isMiui()) {
            return false;
        }

        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            // setExtraFlags takes a value and a mask. Passing the flag as both sets dark mode,
            // while passing 0 with the flag as mask clears only that bit and leaves the other
            // extra flags alone.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void setTranslucentStatus(Context context, Window window) {
        // The flag is looked up by reflection rather than referenced directly, and 0 marks a
        // failed lookup so that addFlags is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flagTranslucent = 0;
            try {
                flagTranslucent = WindowManager.LayoutParams.class.getField("FLAG_TRANSLUCENT_STATUS").getInt(WindowManager.LayoutParams.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (flagTranslucent != 0) {
                window.addFlags(flagTranslucent);
            }

            // For one manufacturer, matched case-sensitively, the navigation bar is made
            // translucent too, with the same lookup-then-check pattern.
            if ("Meizu".equals(Build.MANUFACTURER)) {
                int flagTranslucentNav = 0;
                try {
                    flagTranslucentNav = WindowManager.LayoutParams.class.getField("FLAG_TRANSLUCENT_NAVIGATION").getInt(WindowManager.LayoutParams.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (flagTranslucentNav != 0) {
                    window.addFlags(flagTranslucentNav);
                }
            }
        } else {
            // Below KitKat the flag name depends on the system shared libraries: the first library
            // matching one of the listed prefixes decides it, and otherwise the default name is
            // kept. A null list means nothing is applied.
            String flagFieldName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
            String[] list = context.getPackageManager().getSystemSharedLibraryNames();
            if (list != null) {
                for (String name : list) {
                    if (name.equals("touchwiz") || name.startsWith("com.htc.")) {
                        flagFieldName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                        break;
                    } else if (name.startsWith("com.sonyericsson.navigationbar")) {
                        flagFieldName = "SYSTEM_UI_FLAG_TRANSPARENT";
                        break;
                    }
                }
                try {
                    Field field = View.class.getField(flagFieldName);
                    if (field.getType() != Integer.TYPE) {
                        return;
                    }
                    int navFlag = field.getInt(null);
                    // setSystemUiVisibility replaces the decor view's whole visibility mask rather
                    // than adding to it. A missing field or a field that is not an int leaves the
                    // window unchanged.
                    window.getDecorView().setSystemUiVisibility(navFlag);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
