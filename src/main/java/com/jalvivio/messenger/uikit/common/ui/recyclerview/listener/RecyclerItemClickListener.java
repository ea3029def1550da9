package com.jalvivio.messenger.uikit.common.ui.recyclerview.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.HeaderCountAdapter;

/**
 * Hears taps, long presses and touches on a list's items, with the item's data index.
 */
public abstract class RecyclerItemClickListener<T extends HeaderCountAdapter> extends ItemTouchDispatcher<T> {

    public void onItemClick(T adapter, View view, MotionEvent e, int position) {
    }

    public void onItemLongClick(T adapter, View view, MotionEvent e, int position) {
    }

    public void onItemTouch(T adapter, View view, MotionEvent e, int position) {
    }

    /** A tap on one of the item's child-click views; true when taken, so no item tap follows. */
    public boolean onItemChildClick(T adapter, View view, MotionEvent e, int position) {
        return false;
    }

    @Override
    boolean dispatch(int kind, T adapter, View view, MotionEvent e, int position) {
        switch (kind) {
            case CLICK:
                onItemClick(adapter, view, e, position);
                return true;
            case LONG_CLICK:
                onItemLongClick(adapter, view, e, position);
                return true;
            case CHILD_CLICK:
                return onItemChildClick(adapter, view, e, position);
            default:
                onItemTouch(adapter, view, e, position);
                return false;
        }
    }
}
