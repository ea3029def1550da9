/*
 * Decides whether a periodic query may run. It keeps the last query time and a version code in
 * MessengerPrefs so the decision carries across restarts.
 */
package com.jalvivio.messenger.configure;

import android.text.format.DateFormat;

import com.jalvivio.messenger.preference.MessengerPrefs;

public class QueryThrottle {

    private long interval;

    public QueryThrottle(long interval) {
        this.interval = interval;
    }

    public boolean shouldQuery() {
        long lastQueryTime = MessengerPrefs.getLong("last_query_time");
        long currentTime = System.currentTimeMillis();
        // 版本号未变且未超过间隔时不查询
        if (!checkApkVersion() || currentTime - lastQueryTime >= interval) {
            MessengerPrefs.saveLong("last_query_time", currentTime);
            return true;
        }

        return false;
    }

    // 版本号未变返回true，否则记录新的版本号
    private boolean checkApkVersion() {
        int lastApkVersionCode = MessengerPrefs.getInt("last_apk_version_code");
        // This fixed value is compared with the stored one. A mismatch forces one query and
        // replaces the stored value.
        int currentApkVersionCode = 138;
        if (currentApkVersionCode == lastApkVersionCode) {
            return true;
        } else {
            MessengerPrefs.saveInt("last_apk_version_code", currentApkVersionCode);
            return false;
        }
    }

    public String getLastQueryTime() {
        // Formats the stored millisecond timestamp as local date-time text for logging.
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", MessengerPrefs.getLong("last_query_time")).toString();
    }
}
