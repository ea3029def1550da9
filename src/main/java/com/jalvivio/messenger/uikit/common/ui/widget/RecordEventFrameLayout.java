/*
 * FrameLayout that keeps a private copy of the ACTION_DOWN event that started the current touch
 * gesture, so code handling later events can read where the gesture began through getDownEvent.
 * The copy is replaced on each new down and released after the gesture's up or cancel has been
 * dispatched to the children.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RecordEventFrameLayout extends FrameLayout {
    private MotionEvent downEvent;

    public RecordEventFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RecordEventFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Any earlier copy goes back to the MotionEvent pool before it is replaced, so copies
            // do not pile up.
            if (downEvent != null) {
                downEvent.recycle();
            }
            // A copy is kept because the framework may reuse the dispatched event object after
            // dispatch.
            downEvent = MotionEvent.obtain(ev);
        }

        boolean result = super.dispatchTouchEvent(ev);

        // The copy is cleared only after super dispatch, so children handling the up or cancel
        // event can still read the down event.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (downEvent != null) {
                downEvent.recycle();
            }
            downEvent = null;
        }

        return result;
    }

    /**
     * Returns null outside a gesture. Callers must not recycle or keep the result, because this
     * view recycles it on the next down, up or cancel.
     */
    public MotionEvent getDownEvent() {
        return downEvent;
    }
}
