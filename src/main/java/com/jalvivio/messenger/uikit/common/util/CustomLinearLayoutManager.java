/*
 * Extends LinearLayoutManager so scrolling can be switched off. While scrollEnabled is false, both
 * canScroll methods return false, so RecyclerView does not scroll in either direction. While it is
 * true, they defer to the orientation; scrolling is enabled by default.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * LinearLayoutManager whose scrolling can be switched off
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // When enabled, returns the parent's answer, which is true only for horizontal
        // orientation.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    //disable/enable scroll
    public void setScrollEnabled(boolean enabled) {
        // Takes effect the next time RecyclerView queries canScrollHorizontally or
        // canScrollVertically.
        this.scrollEnabled = enabled;
    }
}
