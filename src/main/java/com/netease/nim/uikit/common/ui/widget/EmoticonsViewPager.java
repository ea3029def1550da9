/*
 * ViewPager that takes a touch sequence away from its children only once the finger has moved
 * mostly sideways past a small threshold, so taps and vertical drags stay with the children.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EmoticonsViewPager extends ViewPager {
    private float startX = 0;
    private float startY = 0;
    /**
     * Raw pixels, not scaled by screen density.
     */
    private float mTouchSlop = 10;

    /**
     * Whether the current gesture has been taken over; reset on each ACTION_DOWN.
     */
    private boolean isInterrupt = true;

    public EmoticonsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsViewPager(Context context) {
        super(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float moveX = 0;
        float moveY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isInterrupt = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = ev.getY();
                moveX = ev.getX();
                float deltaX = Math.abs(moveX - startX);
                float deltaY = Math.abs(moveY - startY);
                // E.g. down at (100,100) and a move to (115,105): deltaX 15 exceeds both 10 and
                // deltaY 5, so the pager intercepts.
                if (deltaX > mTouchSlop && deltaX > deltaY) {
                    isInterrupt = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isInterrupt) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
