/*
 * Static lookups that fill a tracking event's fields. The channel and app version come from the
 * PackageManager and turn into "" when the package cannot be found. The device id, ROM and model
 * come straight from Build's fields.
 */
package com.draberen.trackerlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Device and app facts a tracking event carries: channel (the manifest's CHANNEL meta-data),
 * device id, app version, ROM and hardware names.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle or a missing CHANNEL key gives ""; a non-string value
            // such as an integer becomes its text through String.valueOf.
            Object channel = metaData == null ? null : metaData.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId() {
        // The hardware serial as Build exposes it; no context is needed.
        return Build.SERIAL;
    }

    public static String getAppVersion(Context context) {
        try {
            // The manifest's versionName is returned as is.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSoftwareInfo() {
        return Build.DISPLAY;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }
}
