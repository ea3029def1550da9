// Stand-in for the Weibo SDK's install check, under the name the code uses (b_2).
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public final class b_2 {
    private b_2() {
    }

    /** Whether the Weibo app is installed on this device. */
    public static boolean a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
