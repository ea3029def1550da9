/*
 * Tracks which grid cell the finger is pressing and reports each change to one listener. A press
 * stays on the cell where it began and turns to -1 when the finger leaves that cell, lifts or the
 * gesture ends another way.
 */
package com.netease.nim.uikit.common.ui.quickbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class SurnameGridView extends GridView {

    public interface OnPressChangeListener {
        void onTouched(int pos);
    }

    /**
     * Receives the pressed position, or -1 when no cell is pressed.
     */
    private OnPressChangeListener mPressChangeListener;

    private int mTouchedPosition = -1;

    /**
     * The value last sent to the listener, so each position is reported once rather than on every
     * move event.
     */
    private int mPrePosition = -1;

    public SurnameGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPressChangeListener(OnPressChangeListener listener) {
        mPressChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // pointToPosition gives -1 when the point is outside every cell.
        int pos = pointToPosition((int) ev.getX(),(int) ev.getY());
        int p;
        switch(ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mTouchedPosition = p = pos;
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: down on cell 3 sends 3; moving onto cell 4 sends -1; moving back to 3
                // sends 3 again.
                p = mTouchedPosition == pos ? mTouchedPosition : -1;
                break;

            case MotionEvent.ACTION_UP:
                p = -1;
                break;

            default:
                p = -1;
                break;
        }
        // Repeated values are suppressed, so a long drag within one cell calls the listener once.
        if (mPrePosition != p) {
            mPressChangeListener.onTouched(p);
            mPrePosition = p;
        }

        // The event still goes to GridView so its normal touch handling runs.
        return super.onTouchEvent(ev);
    }
}
