// Stand-in for the kpswitch keyboard-panel library's KeyboardUtil (only the keyboard height).
package cn.dreamtobe.kpswitch.util;

import android.content.Context;

public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /** No keyboard height is recorded here, so it is taken as two fifths of the display height. */
    public static int getKeyboardHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels * 2 / 5;
    }
}
