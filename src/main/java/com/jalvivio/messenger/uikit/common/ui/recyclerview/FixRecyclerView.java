/*
 * A header-capable list that logs IndexOutOfBoundsException messages from layout instead of
 * letting them propagate. It also relays a status bar tap to an optional listener.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.common.ui.headerrecyclerview.HeaderRecyclerView;

public class FixRecyclerView extends HeaderRecyclerView {

    /**
     * The field is public, so assigning it directly works the same as calling the setter.
     */
    public OnStatusBarClickListener statusBarClickListener;

    public FixRecyclerView(Context context) {
        super(context);
    }

    public FixRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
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

    /**
     * Does nothing when no listener is set.
     */
    public void dispatchOnStatusBarClick() {
        if (statusBarClickListener != null) {
            statusBarClickListener.onStatusBarClick();
        }
    }

    public void setStatusBarClickListener(OnStatusBarClickListener listener) {
        this.statusBarClickListener = listener;
    }

    public interface OnStatusBarClickListener {

        void onStatusBarClick();
    }
}
