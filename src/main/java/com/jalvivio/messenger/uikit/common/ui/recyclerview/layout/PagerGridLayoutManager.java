package com.jalvivio.messenger.uikit.common.ui.recyclerview.layout;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A grid of pages of rows x columns cells, laid out in the given orientation; the page listener
 * hears how many pages there are and which one shows.
 */
public class PagerGridLayoutManager extends GridLayoutManager {
    public interface PageChangeListener {
        void onPageCountChanged(int count);

        void onPageSelected(int pageIndex);
    }

    private final int pageSize;
    private PageChangeListener pageListener;
    private int pageCount = -1;
    private int page = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // the context is not used by the grid
        super(null, columns, orientation, false);
        pageSize = Math.max(1, rows * columns);
    }

    public PagerGridLayoutManager setPageListener(PageChangeListener listener) {
        pageListener = listener;
        return this;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        int count = (state.getItemCount() + pageSize - 1) / pageSize;
        if (count != pageCount) {
            pageCount = count;
            if (pageListener != null) {
                pageListener.onPageCountChanged(count);
            }
        }
        updatePage();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            updatePage();
        }
    }

    private void updatePage() {
        int first = findFirstCompletelyVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            first = Math.max(0, findFirstVisibleItemPosition());
        }
        int current = first / pageSize;
        if (current != page) {
            page = current;
            if (pageListener != null) {
                pageListener.onPageSelected(current);
            }
        }
    }
}
