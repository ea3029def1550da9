/*
 * Row whose right side holds a check icon, with the checked state stored as that icon's
 * visibility. When a custom right view is given, the icon is never looked up, so setChecked does
 * nothing and isChecked reports false. Accessibility services see the checked state as the
 * selected state.
 */
package com.draberen.libstyle.settingitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import com.draberen.libstyle.R;

/**
 * Just "check" style.  Does not support custom right view.
 */
public class ListContentItemCheck extends ListContentItem {
    private ImageView checkIcon;

    public ListContentItemCheck(Context context) {
        this(context, null);
    }

    public ListContentItemCheck(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListContentItemCheck(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the superclass constructor, before this class's own constructor body runs.
     */
    @Override
    protected void initRightContent() {
        checkIcon = findViewById(R.id.imageview);
        checkIcon.setImageResource(R.drawable.selector_radio_choice);
        // Items start unchecked.
        setChecked(false);
    }

    @Override
    protected int getDefaultRightLayout() {
        return R.layout.list_content_right_image_view;
    }

    public void setChecked(boolean checked) {
        if (customRightView) {
            return;
        }
        checkIcon.setVisibility(checked ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        return !customRightView && checkIcon.getVisibility() == VISIBLE;
    }

    /**
     * Reports the checked state as selected, since the row exposes no checkable state of its own.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setSelected(isChecked());
    }

    public void setCheckedIconLight(boolean light) {
    }
}
