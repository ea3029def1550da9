/*
 * Keeps a process-wide tablet flag in a public static field, false by default, read and written by
 * the two accessors.
 */
package com.jalvivio.libcommonutil.device;

public class TabletModeHolder {
    public static boolean tabletMode;

    public static void setTabletMode(boolean mode) {
        tabletMode = mode;
    }

    public static boolean getIsTabletMode() {
        return tabletMode;
    }
}
