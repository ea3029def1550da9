/*
 * Makes a grid used in popup menus measure to the full height of all its rows instead of a
 * scrollable window of them.
 */
package com.netease.nim.uikit.common.ui.popupmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PopupMenuGridView extends GridView {

    public PopupMenuGridView(Context context) {
        super(context);
    }

    public PopupMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupMenuGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take its full content height
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
