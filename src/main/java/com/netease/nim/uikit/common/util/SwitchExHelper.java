/*
 * Wraps a switch widget and keeps its change listener, so the checked state can be set with or
 * without firing that listener.
 */
package com.netease.nim.uikit.common.util;

import android.widget.CompoundButton;

import smartisan.widget.SwitchEx;

public class SwitchExHelper {
    private SwitchEx switchEx;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Must run before the other methods, which otherwise dereference a null switch.
     */
    public void bindEvent(SwitchEx switchEx, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.switchEx = switchEx;
        this.onCheckedChangeListener = onCheckedChangeListener;
        switchEx.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public boolean isChecked() {
        return switchEx.isChecked();
    }

    public void setChecked(boolean checked) {
        switchEx.setChecked(checked);
    }

    /**
     * 设置选中状态，但不触发选中状态变化的回调
     */
    public void setNoCallbackChecked(boolean checked) {
        // Detaching, setting and reattaching in this order keeps the listener silent for just this
        // change.
        switchEx.setOnCheckedChangeListener(null);
        switchEx.setChecked(checked);
        switchEx.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
