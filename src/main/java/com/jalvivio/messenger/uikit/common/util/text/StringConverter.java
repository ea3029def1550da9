/*
 * Passes the string straight to Md5Util.md5File and returns its result unchanged.
 */
package com.jalvivio.messenger.uikit.common.util.text;

import com.jalvivio.libcommonutil.util.Md5Util;

public class StringConverter {
    public static String convert(final String value) {
        return Md5Util.md5File(value);
    }
}
