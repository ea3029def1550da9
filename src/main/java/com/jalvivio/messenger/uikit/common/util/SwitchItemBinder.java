/*
 * Holds a ListContentItemSwitch together with its change listener, so code can set the checked
 * state without firing the listener. bind must be called first, because every other method uses
 * the stored switch.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.widget.CompoundButton;

import com.draberen.libstyle.settingitem.ListContentItemSwitch;

public class SwitchItemBinder {

    private CompoundButton.OnCheckedChangeListener checkedListener;

    private ListContentItemSwitch switchItem;

    public void bind(ListContentItemSwitch switchItem, CompoundButton.OnCheckedChangeListener checkedListener) {
        this.switchItem = switchItem;
        this.checkedListener = checkedListener;
        this.switchItem.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Detaches the listener, changes the state, then reattaches the stored listener, so a state
     * set from code does not run the handler for user changes.
     */
    public void setNoCallbackChecked(boolean checked) {
        switchItem.setOnCheckedChangeListener(null);
        switchItem.setChecked(checked);
        switchItem.setOnCheckedChangeListener(checkedListener);
    }

    public boolean isChecked() {
        return switchItem.isChecked();
    }

    /**
     * Unlike setNoCallbackChecked, this keeps the listener attached, so it can fire.
     */
    public void setChecked(boolean checked) {
        switchItem.setChecked(checked);
    }

    public ListContentItemSwitch getItem() {
        return switchItem;
    }
}
