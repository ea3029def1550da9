/*
 * Swaps the layout's background between two resource ids when it is long-pressed and released.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PressableRelativeLayout extends LinearLayout {
    private int resIdLongPress;
    private int resIdLongNormal;

    public PressableRelativeLayout(Context context) {
        super(context);
    }

    public PressableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void longPressed(boolean pressed) {
        // Nothing changes until setResIdLongPress has stored a positive pressed id. With the
        // default 0, calls are ignored.
        if (resIdLongPress > 0) {
            setBackgroundResource(pressed ? resIdLongPress : resIdLongNormal);
        }
    }
    /**
     * resId is drawn while pressed, and normal is restored on release.
     */
    public void setResIdLongPress(int resId,int normal) {
        this.resIdLongPress  = resId;
        this.resIdLongNormal = normal;
    }
}
