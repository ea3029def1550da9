package com.jalvivio.messenger.uikit.common.ui.recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.HeaderCountAdapter;

/**
 * Hears taps, long presses and touches on a list's items and reports them with the item's data
 * index (its adapter position less the adapter's headers). Touches on headers or empty space
 * report nothing.
 */
public abstract class RecyclerItemClickListener<T extends HeaderCountAdapter> implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public void onItemClick(T adapter, View view, MotionEvent e, int position) {
    }

    public void onItemLongClick(T adapter, View view, MotionEvent e, int position) {
    }

    public void onItemTouch(T adapter, View view, MotionEvent e, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatch(ev, 0);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    dispatch(ev, 1);
                }
            });
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dispatch(e, 2);
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @SuppressWarnings("unchecked")
    private void dispatch(MotionEvent e, int kind) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof HeaderCountAdapter)) {
            return;
        }
        T adapter = (T) recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= recyclerView.getAdapter().getItemCount() - adapter.getHeaderLayoutCount()) {
            return;
        }
        if (kind == 0) {
            onItemClick(adapter, child, e, position);
        } else if (kind == 1) {
            onItemLongClick(adapter, child, e, position);
        } else {
            onItemTouch(adapter, child, e, position);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
