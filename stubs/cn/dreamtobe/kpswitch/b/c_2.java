// Stand-in for the kpswitch keyboard-panel library's keyboard helper under the name the code uses (c_2).
package cn.dreamtobe.kpswitch.b;

import android.content.Context;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public final class c_2 {

    private c_2() {
    }

    /** The keyboard height, as KeyboardUtil gives it. */
    public static int a(Context context) {
        return KeyboardUtil.getKeyboardHeight(context);
    }
}
