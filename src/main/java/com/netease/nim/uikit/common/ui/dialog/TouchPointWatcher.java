/*
 * Adds a FrameLayout to the activity's content root that stores the x and y of each touch event
 * delivered to it, in that layout's coordinates. getX and getY return the last stored point
 * truncated toward zero, so 12.7 becomes 12, and both are 0 before any touch.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TouchPointWatcher {
    private FrameLayout touchWatcherLayout;
    private float x;
    private float y;

    public TouchPointWatcher(Activity activity) {
        touchWatcherLayout = new FrameLayout(activity) {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                x = event.getX();
                y = event.getY();
                return super.onTouchEvent(event);
            }
        };
        ((ViewGroup)activity.findViewById(android.R.id.content)).addView(touchWatcherLayout);
    }

    public int getX() {
        return (int)x;
    }

    public int getY() {
        return (int)y;
    }
}
