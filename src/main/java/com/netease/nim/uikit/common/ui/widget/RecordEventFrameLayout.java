/*
 * Keeps a private copy of the ACTION_DOWN event that began the touch gesture in progress, so other
 * code can ask where it started through getDownEvent. The copy is taken before children see the
 * down event and is released after dispatch once the gesture ends with ACTION_UP or ACTION_CANCEL,
 * so between gestures the getter returns null.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RecordEventFrameLayout extends FrameLayout {
    private MotionEvent mDownEvent;
    public RecordEventFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RecordEventFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if(action == MotionEvent.ACTION_DOWN){
            if(mDownEvent != null){
                // A new down can arrive without an up or cancel having been seen, so the previous
                // copy is recycled here rather than leaked.
                mDownEvent.recycle();
            }
            mDownEvent = MotionEvent.obtain(ev);
        }
        boolean result = super.dispatchTouchEvent(ev);
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
            if(mDownEvent != null){
                mDownEvent.recycle();
           }
            mDownEvent = null;
        }
        return result;
    }

    /**
     * The returned event is owned by this view and is recycled by it at gesture end, so callers
     * must not recycle or keep it.
     */
    public MotionEvent getDownEvent() {
        return mDownEvent;
    }
}
