/*
 * Turns a sideways drag that starts on an item into checking. onInterceptTouchEvent records where
 * the finger went down and takes the gesture once startSlide sees a mostly horizontal move past
 * the touch slop. After that, each move calls slideTo, which walks every position from the last
 * one reached to the current one, so rows skipped by a fast drag are still set. Positions given to
 * the listener do not count header views.
 */
package com.jalvivio.messenger.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose items are checked by sliding over them: a drag that starts sideways on an item
 * gives every item it passes the opposite of that first item's checked state. Other drags scroll.
 */
public class SlideListView extends ListView {

    public interface SlideListener {
        void onSlideCheck(int position, boolean isChecked);

        boolean isItemChecked(int position);
    }

    private SlideListener slideListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The list position under the finger at down. When the finger lands on no item it stays
     * INVALID_POSITION and no slide can start.
     */
    private int downPosition = INVALID_POSITION;
    private int lastPosition = INVALID_POSITION;
    private boolean sliding;
    /**
     * The checked value the current slide sets on each item it passes.
     */
    private boolean slideState;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideListener(SlideListener listener) {
        slideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            sliding = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSlide(ev)) {
            // Taking the gesture here keeps child views from handling the rest of the drag.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // startSlide can also begin a slide here, for moves this view receives without an
                // intercept.
                if (sliding || startSlide(ev)) {
                    slideTo(pointToPosition((int) ev.getX(), (int) ev.getY()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    // The up or cancel that ends a slide is consumed and not passed to the list's
                    // own handling.
                    sliding = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startSlide(MotionEvent ev) {
        // With no listener, or a down that missed every item, the current flag is returned and no
        // slide starts.
        if (sliding || slideListener == null || downPosition == INVALID_POSITION) {
            return sliding;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // With a touch slop of 8, a move of dx 12 and dy 5 starts a slide, while dx 12 and dy 20
        // stays a scroll.
        if (dx > touchSlop && dx > dy) {
            sliding = true;
            int index = downPosition - getHeaderViewsCount();
            slideState = !slideListener.isItemChecked(index);
            // Reset so that the first slideTo covers only the item under the down point.
            lastPosition = INVALID_POSITION;
            slideTo(downPosition);
        }
        return sliding;
    }

    private void slideTo(int position) {
        if (position == INVALID_POSITION || position == lastPosition) {
            return;
        }
        // The first call covers only position. Later calls walk from the last position to the new
        // one inclusive, so going from 3 to 6 visits 3, 4, 5 and 6.
        int from = lastPosition == INVALID_POSITION ? position : lastPosition;
        lastPosition = position;
        int step = position >= from ? 1 : -1;
        for (int p = from; ; p += step) {
            int index = p - getHeaderViewsCount();
            // A negative index is a header and is skipped. Items already at slideState get no
            // callback, so revisiting a row, like 3 above, reports nothing twice.
            if (index >= 0 && slideListener.isItemChecked(index) != slideState) {
                slideListener.onSlideCheck(index, slideState);
            }
            if (p == position) {
                break;
            }
        }
    }
}
