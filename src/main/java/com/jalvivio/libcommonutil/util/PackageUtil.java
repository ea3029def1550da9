/*
 * Queries PackageManager through the held app context, or through a passed-in context, and turns
 * each failure into a fallback value: 0, false or null.
 */
package com.jalvivio.libcommonutil.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.jalvivio.libcommonutil.AppContextHolder;

/**
 * Facts about installed packages, this app's own among them.
 */
public class PackageUtil {

    /** This app's version code, 0 before the app context is known. */
    public static Integer getVersionCode() {
        Context context = AppContextHolder.getAPPContext();
        // With no app context yet, the result is 0 rather than an exception.
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks only whether the package exists; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** MD5 of the package's first signing certificate, or null when it is not installed. */
    public static String getSignatureMd5ByPackage(String packageName) {
        Context context = AppContextHolder.getAPPContext();
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Covers the case where no signature array comes back, giving null.
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // Only the first certificate is hashed, even when the package has several.
            byte[] digest = md.digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a negative byte as unsigned, so -1 gives "ff"; the result is 32
                // lower-case hex characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
