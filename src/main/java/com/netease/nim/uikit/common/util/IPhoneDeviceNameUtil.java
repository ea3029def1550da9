/*
 * Translates hardware identifiers of Apple devices, such as "iPhone9,1", into marketing names. The
 * constructor fills a per-instance map, and getIPhoneDeviceName looks the identifier up in it.
 * Unknown identifiers pass through unchanged.
 */
package com.netease.nim.uikit.common.util;

import android.text.TextUtils;

import java.util.HashMap;

public class IPhoneDeviceNameUtil {
    /**
     * Filled once per instance, so each new instance rebuilds the whole table.
     */
    private HashMap<String, String> devices = new HashMap<>();

    public IPhoneDeviceNameUtil() {
        init();
    }

    /**
     * HashMap.put replaces an existing value, so for a key put more than once, the last put
     * decides what a lookup returns. Reordering these lines can change results.
     */
    private void init() {

        devices.put("iPad2,1", "iPad 2");
        devices.put("iPad2,2", "iPad 2");
        devices.put("iPad2,3", "iPad 2");
        devices.put("iPad2,4", "iPad 2");
        devices.put("iPad3,1", "iPad 3");
        devices.put("iPad3,2", "iPad 3");
        devices.put("iPad3,3", "iPad 3");
        devices.put("iPad3,4", "iPad 4");
        devices.put("iPad3,5", "iPad 4");
        devices.put("iPad3,6", "iPad 4");
        devices.put("iPad4,1", "iPad Air");
        devices.put("iPad4,2", "iPad Air");
        devices.put("iPad4,3", "iPad Air");
        devices.put("iPad5,1", "iPad Air 2");
        devices.put("iPad5,2", "iPad Air 2");
        devices.put("iPad5,3", "iPad Air 2");
        devices.put("iPad5,4", "iPad Air 2");
        devices.put("iPad2,5", "iPad Mini");
        devices.put("iPad2,6", "iPad Mini");
        devices.put("iPad2,7", "iPad Mini");
        devices.put("iPad4,4", "iPad Mini 2");
        devices.put("iPad4,5", "iPad Mini 2");
        devices.put("iPad4,6", "iPad Mini 2");
        devices.put("iPad4,7", "iPad Mini 3");
        devices.put("iPad4,8", "iPad Mini 3");
        devices.put("iPad4,9", "iPad Mini 3");
        devices.put("iPad5,1", "iPad Mini 4");
        devices.put("iPad5,2", "iPad Mini 4");
        devices.put("iPad6,3", "iPad Pro");
        devices.put("iPad6,4", "iPad Pro");
        devices.put("iPad6,7", "iPad Pro");

        devices.put("iPod1,1", "iPod touch 1G");
        devices.put("iPod4,1", "iPod touch 4G");

        devices.put("iPhone1,1", "iPhone 1G");
        devices.put("iPhone1,2", "iPhone 2G");
        devices.put("iPhone2,1", "iPhone 3GS");
        devices.put("iPhone3,1", "iPhone 4");
        devices.put("iPhone4,1", "iPhone 4s");
        devices.put("iPhone5,1", "iPhone 5");
        devices.put("iPhone5,2", "iPhone 5");
        devices.put("iPhone5,3", "iPhone 5c");
        devices.put("iPhone5,4", "iPhone 5c");
        devices.put("iPhone6,1", "iPhone 5s");
        devices.put("iPhone6,2", "iPhone 5s");
        devices.put("iPhone7,1", "iPhone 6 Plus");
        devices.put("iPhone7,2", "iPhone 6");
        devices.put("iPhone8,1", "iPhone 6s");
        devices.put("iPhone8,2", "iPhone 6s Plus");
        devices.put("iPhone8,4", "iPhone SE");
        devices.put("iPhone9,1", "iPhone 7");
        devices.put("iPhone9,2", "iPhone 7 Plus");
        devices.put("iPhone10,1", "iPhone 8");
        devices.put("iPhone10,4", "iPhone 8");

        devices.put("iPhone10,2", "iPhone 8 Plus");
        devices.put("iPhone10,5", "iPhone 8 Plus");

        devices.put("iPhone10,3", "iPhone X");
        devices.put("iPhone10,6", "iPhone X");
    }

    /**
     * Falls back to the identifier itself when no name is found: "iPhone10,3" gives "iPhone X",
     * while an unlisted "iPhone11,2" comes back as "iPhone11,2". For a null model, HashMap.get
     * returns null, so null is returned.
     */
    public String getIPhoneDeviceName(String model) {
        String phoneName = devices.get(model);
        if (!TextUtils.isEmpty(phoneName)) {
            return phoneName;
        }

        return model;
    }


}
