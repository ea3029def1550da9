/*
 * A frame layout that takes back and settings key events away from its children and reports them
 * to the listener given to setOnKeyListener; any other key, or any key when no listener is set,
 * goes through normal dispatch.
 */
package com.netease.nim.uikit.business.greenchannel.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FloatingWindowView extends FrameLayout {

    private View.OnKeyListener mOnKeyListener = null;

    public FloatingWindowView(Context context) {
        super(context);
    }

    public FloatingWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean superResult;

        // Both keys reach the listener with keyCode KEYCODE_BACK. The listener's return value is
        // ignored and the event is always reported as handled, so children never see it.
        if((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_SETTINGS)
                && mOnKeyListener != null) {
            mOnKeyListener.onKey(this, KeyEvent.KEYCODE_BACK, event);
            superResult = true;
        } else {
            superResult = super.dispatchKeyEvent(event);
        }
        return superResult;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        // The reference is kept here because dispatchKeyEvent calls the listener directly.
        mOnKeyListener = l;
        super.setOnKeyListener(l);
    }
}
