/*
 * A FrameLayout that hands back and settings key events to its key listener before normal
 * dispatch.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class FloatingWindowView extends FrameLayout {

    private OnKeyListener keyListener;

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
        // Both keys reach the listener as KEYCODE_BACK while the event keeps its real code; each
        // down and up event is forwarded and consumed, so super never sees them. Without a
        // listener they dispatch normally.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_SETTINGS)
                && keyListener != null) {
            keyListener.onKey(this, KeyEvent.KEYCODE_BACK, event);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        // Kept here because View offers no getter for its key listener.
        this.keyListener = listener;
        super.setOnKeyListener(listener);
    }
}
