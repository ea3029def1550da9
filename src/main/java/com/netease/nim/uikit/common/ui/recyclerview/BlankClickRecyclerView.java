/*
 * Reports touches to a listener by running each touch event through a gesture detector before
 * normal RecyclerView handling. A scroll reports the vertical distance of that scroll step and a
 * single tap reports 0. The detector only exists after setBlankClickListener, so that call must
 * come before the first touch.
 */
package com.netease.nim.uikit.common.ui.recyclerview;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class BlankClickRecyclerView extends RecyclerView {

    public BlankClickRecyclerView(Context context) {
        super(context);
    }

    public BlankClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private BlankClickListener listener;
    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When the detector says the gesture is handled, RecyclerView never sees the event and
        // does no scrolling of its own.
        if (gestureDetector.onTouchEvent(e)) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    public void setBlankClickListener(BlankClickListener listener) {
        this.listener = listener;
        // Each call builds a new detector; the callbacks read the listener field at event time, so
        // setting null stops reports while keeping the detector.
        this.gestureDetector = new GestureDetectorCompat(getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (BlankClickRecyclerView.this.listener != null) {
                            // distanceY is the change since the previous scroll callback, so one
                            // drag produces many calls.
                            BlankClickRecyclerView.this.listener.onBlankClick(distanceY);
                        }
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (BlankClickRecyclerView.this.listener != null) {
                            BlankClickRecyclerView.this.listener.onBlankClick(0);
                        }
                        return super.onSingleTapUp(e);
                    }
                });
    }

    public interface BlankClickListener {
        void onBlankClick(float distanceY);
    }
}
