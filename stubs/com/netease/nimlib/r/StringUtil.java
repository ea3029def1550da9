// Stand-in for the IM SDK's internal StringUtil: uuids and file extensions.
package com.netease.nimlib.r;

import java.util.UUID;

public final class StringUtil {
    private StringUtil() {
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The text after the last dot of a file name, or "" when it has none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }
}
