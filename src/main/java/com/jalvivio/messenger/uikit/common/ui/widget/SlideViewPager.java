/*
 * ViewPager whose swiping can be switched off. When slideEnabled is false, touch and hover
 * interception and touch handling return false without reaching the pager, so no page drag starts
 * and events go to children or parents. setCurrentItem and other page changes made from code are
 * not overridden.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {
    /**
     * Swiping is on by default.
     */
    private boolean slideEnabled = true;

    public SlideViewPager(@NonNull Context context) {
        super(context);
    }

    public SlideViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return slideEnabled && super.onInterceptHoverEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return slideEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return slideEnabled && super.onTouchEvent(event);
    }

    public void setSlideEnable(boolean value) {
        slideEnabled = value;
    }
}
