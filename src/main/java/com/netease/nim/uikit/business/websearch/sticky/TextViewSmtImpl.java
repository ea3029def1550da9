/*
 * Supplies the default behaviour behind TextViewSmt: each setter ignores its arguments and leaves
 * the TextView untouched.
 */
package com.netease.nim.uikit.business.websearch.sticky;

import android.widget.TextView;

public class TextViewSmtImpl {

    static final String TAG = "TextViewSmtImpl";

    /**
     * Returns -1 for every view without reading it.
     */
    public int getMarqueeSpeedLevel(TextView textView) {
        return -1;
    }

    public void setAsSmartisanUrlInputView(TextView textView, boolean enable) {
    }

    public void setBreakStrategy(TextView textView, int strategy) {
    }

    public void setCursorControllers(TextView textView, boolean yes) {
    }

    public void setHiddenContextMenuItem(TextView textView, int index) {
    }

    public void setMarqueeSpeed(TextView textView, int speed) {
    }

    public void setMaxTextSize(TextView textView, float maxSize) {
    }

    /**
     * Returns false for every view; the view is not inspected.
     */
    public boolean showSelectionController(TextView textView) {
        return false;
    }
}
