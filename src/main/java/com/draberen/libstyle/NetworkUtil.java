/*
 * Every is* and check* method comes down to isNetworkAvailable, which needs an active NetworkInfo
 * that reports connected. A null context or a missing ConnectivityManager reads as offline.
 * isWifiConnected adds a check that the connected network's type is Wi-Fi.
 */
package com.draberen.libstyle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.draberen.libstyle.toast.ToastUtils;

/**
 * Whether the device is online, asked of the ConnectivityManager. The is* names only answer; the
 * check* names also tell the user with a toast when it is offline, so their callers just return.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        // A null context gives null here, which every caller counts as offline.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkNetwork(Context context) {
        // The three check* names share checkAndTell, so they all show the same toast and give the
        // same answer.
        return checkAndTell(context);
    }

    public static boolean checkAvailable(Context context) {
        return checkAndTell(context);
    }

    public static boolean checkNetworkAvailable(Context context) {
        return checkAndTell(context);
    }

    private static boolean checkAndTell(Context context) {
        boolean available = isNetworkAvailable(context);
        // The toast needs a context, so with a null context this returns false without telling the
        // user.
        if (!available && context != null) {
            ToastUtils.showToastText(context, context.getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
