/*
 * A list without edge glow that logs IndexOutOfBoundsException messages from layout instead of
 * letting them propagate, and relays a status bar tap to an optional listener. An optional touch
 * listener gets each intercept check first. If it returns true, the list takes the gesture from
 * its children. If it returns false or is absent, RecyclerView's own intercept logic decides.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.common.ui.widget.NoEdgeEffectRecyclerView;

public class FixRecyclerViewWithoutSearchBar extends NoEdgeEffectRecyclerView {

    /**
     * Consulted before RecyclerView on every intercept check. Null means no extra interception.
     */
    private View.OnTouchListener interceptTouchListener;

    public OnStatusBarClickListener statusBarClickListener;

    public FixRecyclerViewWithoutSearchBar(Context context) {
        super(context);
    }

    public FixRecyclerViewWithoutSearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRecyclerViewWithoutSearchBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Index errors during layout are logged instead of crashing
        try {
            // If the exception is thrown, the rest of this layout pass does not run.
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException e) {
            FlashimLog.logAttributes(e.getMessage());
        }
    }

    public void dispatchOnStatusBarClick() {
        if (statusBarClickListener != null) {
            statusBarClickListener.onStatusBarClick();
        }
    }

    public void setStatusBarClickListener(OnStatusBarClickListener listener) {
        this.statusBarClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (interceptTouchListener != null) {
            // Returning true here moves the rest of the gesture to this view's onTouchEvent and
            // cancels it for the touched child.
            if (interceptTouchListener.onTouch(this, e)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Pass null to stop the extra interception.
     */
    public void setOnInterceptTouchListener(View.OnTouchListener listener) {
        interceptTouchListener = listener;
    }

    public interface OnStatusBarClickListener {
        void onStatusBarClick();
    }
}
