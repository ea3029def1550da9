/*
 * Reads the app's own version name from the package manager and trims it to at most three
 * dot-separated parts.
 */
package smartisan.cloud.im.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {

    public static  String getVersionName(Context context) {
        String version = "";
        try {
            Context appContext = context.getApplicationContext();
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            String[] split = version.split("\\.");
            if (split.length > 3) {
                version = split[0] + "." + split[1] + "." + split[2];
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}
