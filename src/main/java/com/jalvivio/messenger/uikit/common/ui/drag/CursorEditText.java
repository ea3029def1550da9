/*
 * Edit text that swaps a plain Done action for no action, lets the normal touch handling run but
 * reports touches as unhandled, and lets a callback take over requests to scroll a rectangle into
 * view.
 */
package com.jalvivio.messenger.uikit.common.ui.drag;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class CursorEditText extends EditText {

    public CursorEditText(Context context) {
        this(context, null);
    }

    public CursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CursorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    public void init() {

    }

    /**
     * 将输入法的“完成”动作重置为无动作
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection connection = super.onCreateInputConnection(editorInfo);
        // Only an exact match is replaced; options that combine Done with flags differ from
        // IME_ACTION_DONE and pass through unchanged.
        if (editorInfo.imeOptions == EditorInfo.IME_ACTION_DONE) {
            editorInfo.imeOptions = EditorInfo.IME_NULL;
        }
        return connection;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returning false after super has run means that once ACTION_DOWN goes unclaimed, later
        // events of the same gesture are not delivered to this view.
        return false;
    }

    public void setOnRequestRectangleOnScreenCallback(OnRequestRectangleOnScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle) {
        if (callback != null) {
            // With a callback set, its answer replaces the default scrolling entirely.
            return callback.onRequestRectangleOnScreen();
        }
        return super.requestRectangleOnScreen(rectangle);
    }


    public interface OnRequestRectangleOnScreenCallback {
        boolean onRequestRectangleOnScreen();
    }

    private OnRequestRectangleOnScreenCallback callback;


}
