/*
 * Reports to a listener which grid cell a touch is holding, as long as the finger stays on the
 * cell where it went down; otherwise it reports -1. Each touch event is mapped to a position,
 * filtered through pressedPosition, and sent on only when it differs from lastPosition. The
 * listener is called without a null check, so set it before any touch arrives.
 */
package com.jalvivio.messenger.uikit.common.ui.quickbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class SurnameGridView extends GridView {
    private int pressedPosition = -1;
    private int lastPosition = -1;

    private OnPressChangeListener pressChangeListener;

    public SurnameGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedPosition = position;
                break;
            // MOVE onto a different cell falls through into default. For example, down on cell 3
            // and then a move onto cell 4 reports -1.
            case MotionEvent.ACTION_MOVE: {
                // Moving away from the pressed item clears the press
                if (pressedPosition == position) {
                    break;
                }
            }
            // UP, CANCEL and other actions end the press with -1.
            default:
                position = -1;
                break;
        }

        // Only changes are sent. Down on cell 3 sends 3, further moves inside cell 3 send nothing,
        // and leaving it sends -1 once.
        if (lastPosition != position) {
            pressChangeListener.onPressChanged(position);
            lastPosition = position;
        }
        return super.onTouchEvent(event);
    }

    public void setOnPressChangeListener(OnPressChangeListener listener) {
        pressChangeListener = listener;
    }

    public interface OnPressChangeListener {
        void onPressChanged(int position);
    }
}
