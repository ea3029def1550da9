/*
 * Each check compares the installed version code with a stored one in MessengerPrefs and stores
 * the new code when it is higher, so it returns true only once per upgrade. The two methods keep
 * separate stored values, so each feature sees the same upgrade independently.
 */
package com.jalvivio.messenger.uikit.common.util;

import com.jalvivio.libcommonutil.util.PackageUtil;
import com.jalvivio.messenger.preference.MessengerPrefs;

public class VersionCheckUtil {

    /**
     * 判断是否为版本升级的第一次启动。
     */
    public static boolean checkVersionUpgrade() {
        int lastVersionCode = MessengerPrefs.getLastVersionCode();
        int currVersionCode = PackageUtil.getVersionCode();
        // An equal or lower current code returns false and leaves the stored value unchanged.
        if (currVersionCode > lastVersionCode) {
            MessengerPrefs.setLastVersionCode(currVersionCode);
            return true;
        }

        return false;
    }

    public static boolean checkRecommendUpgrade() {
        int lastVersionCode = MessengerPrefs.getLastVersionCodeForRecommendCheck();
        int currVersionCode = PackageUtil.getVersionCode();
        if (currVersionCode > lastVersionCode) {
            MessengerPrefs.setLastVersionCodeForRecommendCheck(currVersionCode);
            return true;
        }

        return false;
    }
}
