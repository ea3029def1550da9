package com.draberen.libdownloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvivio.libcommonutil.util.DeviceUtil2;

/**
 * The kind of network a download would use, for the owner's decision whether to start it.
 */
public class NetworkUtils {

    private static int activeType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isWifi(Context context) {
        return activeType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        return activeType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /** The device runs the vendor's ROM. */
    public static boolean isSmartisan(Context context) {
        return DeviceUtil2.isSmartisan();
    }
}
