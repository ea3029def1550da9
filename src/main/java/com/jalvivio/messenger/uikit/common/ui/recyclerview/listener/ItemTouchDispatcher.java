package com.jalvivio.messenger.uikit.common.ui.recyclerview.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.HeaderCountAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * Finds the list item under a tap, long press or touch and hands it on with its data index (its
 * adapter position less the adapter's headers); touches on headers or empty space are not handed
 * on. A tap on one of the item's child-click views is handed on as a child click first.
 */
abstract class ItemTouchDispatcher<T extends HeaderCountAdapter> implements RecyclerView.OnItemTouchListener {
    static final int CLICK = 0;
    static final int LONG_CLICK = 1;
    static final int TOUCH = 2;
    static final int CHILD_CLICK = 3;

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    /** True when the event is taken (for TOUCH, the list stops handling the gesture). */
    abstract boolean dispatch(int kind, T adapter, View view, MotionEvent e, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    if (!find(ev, CHILD_CLICK)) {
                        find(ev, CLICK);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    find(ev, LONG_CLICK);
                }
            });
        }
        boolean taken = e.getActionMasked() == MotionEvent.ACTION_DOWN && find(e, TOUCH);
        gestureDetector.onTouchEvent(e);
        return taken;
    }

    @SuppressWarnings("unchecked")
    private boolean find(MotionEvent e, int kind) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof HeaderCountAdapter)) {
            return false;
        }
        T adapter = (T) recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= recyclerView.getAdapter().getItemCount() - adapter.getHeaderLayoutCount()) {
            return false;
        }
        if (kind != CHILD_CLICK) {
            return dispatch(kind, adapter, child, e, position);
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        if (!(holder instanceof BaseViewHolder)) {
            return false;
        }
        Rect rect = new Rect();
        for (BaseViewHolder.ViewIdItem id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View target = child.findViewById(id.getId());
            if (target != null && target.isShown() && target.getGlobalVisibleRect(rect)
                    && rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                return dispatch(CHILD_CLICK, adapter, target, e, position);
            }
        }
        return false;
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
