/*
 * Switches between a list and a separate empty view so that exactly one of them is visible, based
 * on the adapter's item count. setAdapter moves a shared data observer onto the new adapter, and
 * that observer re-checks the count whenever items change, are inserted or are removed.
 */
package com.netease.nim.uikit.common.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyRecyclerView extends RecyclerView {
    @Nullable
    private View emptyView;
    @NotNull
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public final void onChanged() {
            super.onChanged();
            checkEmpty();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkEmpty();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkEmpty();
        }
    };

    public EmptyRecyclerView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Does nothing when there is no empty view or no adapter, leaving current visibility as it is.
     */
    private final void checkEmpty() {
        View view = this.emptyView;
        if (view != null) {
            Adapter adapter = getAdapter();
            if (adapter != null) {
                if (adapter.getItemCount() == 0) {
                    // The empty view and the list are never shown together.
                    view.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Nullable
    public final View getEmptyView() {
        return this.emptyView;
    }

    @NotNull
    public final AdapterDataObserver getObserver() {
        return this.observer;
    }

    @Override
    public final void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Detaching from the old adapter keeps its later updates from toggling visibility for
            // a list it no longer backs.
            oldAdapter.unregisterAdapterDataObserver(this.observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.observer);
        }
        // Runs once here so visibility is right even before the new adapter sends any
        // notification.
        checkEmpty();
    }

    /**
     * Visibility is not recomputed here; set the empty view before setAdapter or it only takes
     * effect at the next data change.
     */
    public final void setEmptyView(@Nullable View view) {
        this.emptyView = view;
    }
}
