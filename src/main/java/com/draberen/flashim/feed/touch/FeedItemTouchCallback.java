/*
 * Defines drag and swipe behaviour for a RecyclerView and hands actual list changes to a
 * FeedItemTouchListener. In a grid, items can only be dragged, and only when the listener allows
 * it and the item view is both activated and enabled. Other layouts allow vertical drag and
 * horizontal swipe. A move is only accepted between activated items of the same view type, a swipe
 * dismisses the item, swiping fades the view as it slides, and holders implementing
 * FeedItemDragState are told when interaction starts and when clearView ends it.
 */
package com.draberen.flashim.feed.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class FeedItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Receives every move and dismiss; its isDragEnabled is re-checked each time grid flags are
     * computed.
     */
    private final FeedItemTouchListener listener;

    public FeedItemTouchCallback(final FeedItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Grid items get four-way drag when allowed and never swipe; any other layout manager
        // always gets vertical drag plus start and end swipe.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final boolean canDrag = listener.isDragEnabled() && viewHolder.itemView.isActivated() && viewHolder.itemView.isEnabled();
            return makeMovementFlags(
                    canDrag ? ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0, 0);
        } else {
            return makeMovementFlags(
                    ItemTouchHelper.DOWN | ItemTouchHelper.UP,
                    ItemTouchHelper.START | ItemTouchHelper.END);
        }
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
        // move action only between same type
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // only swap when both item views are activated
        if (source.itemView.isActivated() && target.itemView.isActivated()) {
            listener.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position at swipe time identifies the item to remove.
        listener.dismissItem(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY,
                            int actionState,
                            boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with horizontal offset: on a 400 px wide view, dX of -100 gives
            // 0.75, and dX of ±400 gives 0.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, drag or swipe, counts as a start.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof FeedItemDragState) {
                ((FeedItemDragState) viewHolder).onDragStarted();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Swiping lowers the view's alpha, so it is reset once the holder is released.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof FeedItemDragState) {
            ((FeedItemDragState) viewHolder).onDragEnded();
        }
    }

    /**
     * Swipe is enabled here, but grid items still cannot swipe because their swipe flags are 0.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
