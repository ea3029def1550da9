/*
 * An EditText that hands requestRectangleOnScreen over to an optional callback, reports touch
 * events as unconsumed after handling them, and removes a plain Done action from its input editor
 * options. The callback can also be fired directly through callRequestRectangleOnScreen; without
 * one, the default scrolling behaviour applies.
 */
package com.netease.nim.uikit.common.ui.drag;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 光标的文本编辑框
 */
public class CursorEditText extends EditText {
    private OnRequestRectangleOnScreenCallback mOnRequestRectangleOnScreenCallback;

    public CursorEditText(Context context) {
        this(context, null);
    }

    public CursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        
    }

    public void setOnRequestRectangleOnScreenCallback(OnRequestRectangleOnScreenCallback onRequestRectangleOnScreenCallback) {
        this.mOnRequestRectangleOnScreenCallback = onRequestRectangleOnScreenCallback;
    }

    /**
     * Lets a caller fire the callback directly; with no callback set it does nothing.
     */
    public void callRequestRectangleOnScreen() {
        if (mOnRequestRectangleOnScreenCallback != null) {
            mOnRequestRectangleOnScreenCallback.onRequestRectangleOnScreenCallback();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still moves the cursor and selection, but returning false reports the
        // event as not consumed, so after a down event the rest of that gesture is not delivered
        // to this view.
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle) {
       // When a callback is set its result replaces the default scroll-into-view, and the
       // rectangle is ignored.
       if (mOnRequestRectangleOnScreenCallback != null) {
           return mOnRequestRectangleOnScreenCallback.onRequestRectangleOnScreenCallback();
       } else {
           return super.requestRectangleOnScreen(rectangle);
       }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Only an exact IME_ACTION_DONE value is cleared: Done combined with a flag such as
        // IME_FLAG_NO_EXTRACT_UI compares unequal and is left as it is.
        if (outAttrs.imeOptions == EditorInfo.IME_ACTION_DONE) {
            outAttrs.imeOptions = EditorInfo.IME_NULL;
        }
        return connection;
    }

    public static interface OnRequestRectangleOnScreenCallback {
        public boolean onRequestRectangleOnScreenCallback();
    }
}
