package com.draberen.libstyle.settingitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.draberen.libstyle.R;

/**
 * A setting row with a switch on the right. The checked-change listener hears the inner switch,
 * which getSwitch returns.
 */
public class ListContentItemSwitch extends ListContentItem {

    private SwitchEx switchView;

    public ListContentItemSwitch(Context context) {
        this(context, null);
    }

    public ListContentItemSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListContentItemSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initRightContent() {
        switchView = findViewById(R.id.list_content_switch);
    }

    @Override
    protected int getDefaultRightLayout() {
        return R.layout.list_content_right_switch;
    }

    public SwitchEx getSwitch() {
        return switchView;
    }

    public boolean isChecked() {
        return switchView != null && switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (switchView != null) {
            switchView.setOnCheckedChangeListener(listener);
        }
    }

    /** Whether the switch itself takes taps; the row keeps its own state. */
    public void setSwitchEnable(boolean enable) {
        if (switchView != null) {
            switchView.setEnabled(enable);
        }
    }
}
