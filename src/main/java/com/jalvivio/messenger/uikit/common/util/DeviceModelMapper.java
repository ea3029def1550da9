/*
 * Translates hardware model identifier strings, each a family name followed by two numbers joined
 * by a comma, into readable marketing names. The constructor fills a per-instance table once, and
 * displayName looks the given identifier up in it, falling back to the identifier itself when no
 * name is found.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.text.TextUtils;

import java.util.HashMap;

public class DeviceModelMapper {
    /**
     * Filled only by populate during construction and only read afterwards, so an instance can be
     * reused for any number of lookups.
     */
    private HashMap<String, String> modelNames = new HashMap<>();

    /**
     * Fills the whole table eagerly, so each new instance repeats every put; callers translating
     * many models can keep one instance.
     */
    public DeviceModelMapper() {
        populate();
    }

    /**
     * Keys must match exactly and case-sensitively, comma included and with no spaces; several
     * identifiers of one generation share a display name, so the mapping is many-to-one and cannot
     * be reversed to a single identifier. A new model needs only one more put here.
     */
    private void populate() {
        //ipad
        modelNames.put("iPad2,1", "iPad 2");
        modelNames.put("iPad2,2", "iPad 2");
        modelNames.put("iPad2,3", "iPad 2");
        modelNames.put("iPad2,4", "iPad 2");
        modelNames.put("iPad3,1", "iPad 3");
        modelNames.put("iPad3,2", "iPad 3");
        modelNames.put("iPad3,3", "iPad 3");
        modelNames.put("iPad3,4", "iPad 4");
        modelNames.put("iPad3,5", "iPad 4");
        modelNames.put("iPad3,6", "iPad 4");
        modelNames.put("iPad4,1", "iPad Air");
        modelNames.put("iPad4,2", "iPad Air");
        modelNames.put("iPad4,3", "iPad Air");
        modelNames.put("iPad5,1", "iPad Air 2");
        modelNames.put("iPad5,2", "iPad Air 2");
        modelNames.put("iPad5,3", "iPad Air 2");
        modelNames.put("iPad5,4", "iPad Air 2");
        modelNames.put("iPad2,5", "iPad Mini");
        modelNames.put("iPad2,6", "iPad Mini");
        modelNames.put("iPad2,7", "iPad Mini");
        modelNames.put("iPad4,4", "iPad Mini 2");
        modelNames.put("iPad4,5", "iPad Mini 2");
        modelNames.put("iPad4,6", "iPad Mini 2");
        modelNames.put("iPad4,7", "iPad Mini 3");
        modelNames.put("iPad4,8", "iPad Mini 3");
        modelNames.put("iPad4,9", "iPad Mini 3");
        modelNames.put("iPad5,1", "iPad Mini 4");
        modelNames.put("iPad5,2", "iPad Mini 4");
        modelNames.put("iPad6,3", "iPad Pro");
        modelNames.put("iPad6,4", "iPad Pro");
        modelNames.put("iPad6,7", "iPad Pro");

        //ipod
        modelNames.put("iPod1,1", "iPod touch 1G");
        modelNames.put("iPod4,1", "iPod touch 4G");

        //iphone
        modelNames.put("iPhone1,1", "iPhone 1G");
        modelNames.put("iPhone1,2", "iPhone 2G");
        modelNames.put("iPhone2,1", "iPhone 3GS");
        modelNames.put("iPhone3,1", "iPhone 4");
        modelNames.put("iPhone4,1", "iPhone 4s");
        modelNames.put("iPhone5,1", "iPhone 5");
        modelNames.put("iPhone5,2", "iPhone 5");
        modelNames.put("iPhone5,3", "iPhone 5c");
        modelNames.put("iPhone5,4", "iPhone 5c");
        modelNames.put("iPhone6,1", "iPhone 5s");
        modelNames.put("iPhone6,2", "iPhone 5s");
        modelNames.put("iPhone7,1", "iPhone 6 Plus");
        modelNames.put("iPhone7,2", "iPhone 6");
        modelNames.put("iPhone8,1", "iPhone 6s");
        modelNames.put("iPhone8,2", "iPhone 6s Plus");
        modelNames.put("iPhone8,4", "iPhone SE");
        modelNames.put("iPhone9,1", "iPhone 7");
        modelNames.put("iPhone9,2", "iPhone 7 Plus");
        modelNames.put("iPhone10,1", "iPhone 8");
        modelNames.put("iPhone10,4", "iPhone 8");
        modelNames.put("iPhone10,2", "iPhone 8 Plus");
        modelNames.put("iPhone10,5", "iPhone 8 Plus");
        modelNames.put("iPhone10,3", "iPhone X");
        modelNames.put("iPhone10,6", "iPhone X");
        modelNames.put("iPhone11,1", "iPhone XR");
        modelNames.put("iPhone11,2", "iPhone XS");
        modelNames.put("iPhone11,3", "iPhone XS");
        modelNames.put("iPhone11,4", "iPhone XS Max");
        modelNames.put("iPhone11,5", "iPhone XS Max");
        modelNames.put("iPhone11,6", "iPhone XS Max");
        modelNames.put("iPhone11,8", "iPhone XR");

    }

    /**
     * A missing key or a stored empty name both return the input unchanged, so an unknown or newer
     * identifier is shown raw; a null model finds no stored entry and comes back as null.
     */
    public String displayName(String model) {
        String name = modelNames.get(model);
        return !TextUtils.isEmpty(name) ? name : model;
    }
}
