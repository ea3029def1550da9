/*
 * Lets a list report taps and drags on its surface through one callback. A tap sends 0 and a
 * scroll sends its vertical distance. The gesture detector exists only after
 * setBlankClickListener, and onTouchEvent feeds it each event. A shared long-click flag on
 * HeadImageView holds back scroll reports; it is cleared at each new touch-down and on each
 * confirmed tap.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;

public class BlankClickRecyclerView extends RecyclerView {
    private GestureDetectorCompat gestureDetector;
    private OnBlankClickListener blankClickListener;

    public BlankClickRecyclerView(Context context) {
        super(context);
    }

    public BlankClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlankClickListener(OnBlankClickListener listener) {
        blankClickListener = listener;
        // A new detector is built on each call. Until the first call, touches go straight to
        // RecyclerView.
        gestureDetector = new GestureDetectorCompat(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Clearing the flag at the start of every gesture keeps an earlier long click from
                // muting this gesture's scroll reports.
                HeadImageView.setIsOnLongClicking(false);
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                HeadImageView.setIsOnLongClicking(false);
                if (blankClickListener != null) {
                    blankClickListener.onBlankClick(0);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While a head image long click is under way, drags are not reported.
                if (blankClickListener != null && !HeadImageView.isOnLongClicking()) {
                    blankClickListener.onBlankClick(distanceY);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // These callbacks return the SimpleOnGestureListener defaults, which are false, so the
        // detector normally reports the event as unhandled and RecyclerView still scrolls.
        if (gestureDetector != null && gestureDetector.onTouchEvent(e)) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    public interface OnBlankClickListener {
        void onBlankClick(float distanceY);
    }

}
