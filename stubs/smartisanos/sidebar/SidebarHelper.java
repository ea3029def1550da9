// Stand-in for the Smartisan OS sidebar helper (a ROM feature): this device has no sidebar.
package smartisanos.sidebar;

import android.content.Context;

public final class SidebarHelper {

    private SidebarHelper() {
    }

    public static boolean isSidebarEnabled(Context context) {
        return false;
    }

    /** The sidebar's mode; 0 while there is no sidebar. */
    public static int getSidebarModeState() {
        return 0;
    }
}
