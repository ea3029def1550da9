/*
 * Checks whether a motion event's full button state equals the given value exactly. A null event
 * gives false.
 */
package com.netease.nim.uikit.common.keyboard;

import android.view.MotionEvent;

public class MouseEventUtils {

    /**
     * 判断事件的鼠标按键状态是否与给定状态一致
     */
    public static boolean hitButtonState(MotionEvent event, int state) {
        if (event != null) {
            return event.getButtonState() == state;
        }
        return false;
    }
}
