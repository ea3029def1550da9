/*
 * A ViewPager whose paging can be switched off at runtime with setSlideEnable. While enabled,
 * every override defers to ViewPager unchanged.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {

    /**
     * Starts true and is read on every event, so a change applies from the next event, even in the
     * middle of a gesture.
     */
    private boolean slideEnable = true;

    public SlideViewPager(@NonNull Context context) {
        super(context);
    }

    public SlideViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        if (!slideEnable) return false;
        return super.onInterceptHoverEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!slideEnable) return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When sliding is disabled, touches are not consumed here, so they go back to the parent.
        // Hover and touch interception are refused too.
        if (!slideEnable) return false;
        return super.onTouchEvent(ev);
    }

    /**
     * No touch or layout refresh is triggered here; the flag only affects events that arrive
     * later.
     */
    public void setSlideEnable(boolean enable) {
        slideEnable = enable;
    }


}
