/*
 * A ViewPager that claims horizontal drags from its children using its own 10 px threshold. It
 * catches IllegalArgumentException from the base touch handling, logs it and reports the event as
 * unhandled.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *
 * 表情控件Pager
 */
public class EmoticonsViewPager extends ViewPager {

    private float downX = 0;
    private float downY = 0;
    private float touchSlop = 10;

    /**
     * Reset to false on each down. It becomes true once a horizontal move is intercepted, so the
     * following up or cancel is intercepted too.
     */
    private boolean dragging = true;

    public EmoticonsViewPager(Context context) {
        super(context, null);
    }

    public EmoticonsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    downX = ev.getX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = ev.getY();
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(moveY - downY);

                    // Example: down at (50, 50), move to (65, 55). dx 15 is above 10 and above dy
                    // 5, so the pager takes the gesture.
                    if (dx > touchSlop && dx > dy) {
                        dragging = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        return true;
                    }
                    break;
            }
            // Events not decided above fall through to the base pager's own intercept logic.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
