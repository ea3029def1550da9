/*
 * Adapter positions run: an optional fetch row, then the data, then an optional load row.
 * getItemViewType and the two view holder methods pick the rows out by position. Each end keeps
 * its status in its own load-more object, which also gives the row's layout and draws the row.
 * Binding a row sets its status to loading and calls its listener. An observer registered on the
 * adapter itself returns a loading status to default on any full change or insert notice.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.loadmore.BaseLoadMoreAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.loadmore.DefaultLoadMoreAdapter;

import java.util.List;

/**
 * A {@link RecyclerAdapter} that asks for more data at either end: with an
 * {@link OnFetchMoreListener} a loading row heads the list (older items), with an
 * {@link OnLoadMoreListener} one ends it (newer items). When that row shows, the listener is
 * asked once; the next change of the data ends the loading, and a failure lets it ask again
 * the next time the row shows.
 */
public abstract class BaseFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerAdapter<T, K> {
    /**
     * These view types are checked before item types, so an item type registered with one of these
     * values would be built as a loading row.
     */
    public static final int FETCHING_VIEW = 0x00000222;
    public static final int LOADING_VIEW = 0x00000333;

    public interface OnFetchMoreListener {
        void onFetchMore();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnFetchMoreListener fetchMoreListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Each end has its own status, so fetching and loading run independently.
     */
    private final BaseLoadMoreAdapter fetchMoreView = new DefaultLoadMoreAdapter();
    private final BaseLoadMoreAdapter loadMoreView = new DefaultLoadMoreAdapter();

    public BaseFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
        // Only notifyDataSetChanged and insert notices end loading; removals and range changes
        // leave the status as it is.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                endLoading();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                endLoading();
            }
        });
    }

    public void setOnFetchMoreListener(OnFetchMoreListener listener) {
        fetchMoreListener = listener;
        // Resetting to default lets the next bind of the row ask. A null listener removes the row
        // from the header count, shifting every data position.
        fetchMoreView.setLoadMoreStatus(BaseLoadMoreAdapter.STATUS_DEFAULT);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreView.setLoadMoreStatus(BaseLoadMoreAdapter.STATUS_DEFAULT);
    }

    public void onFetchMoreFailed() {
        // A failed status is not loading, so isFetching turns false and the next bind of the row
        // calls onFetchMore again.
        fetchMoreView.setLoadMoreStatus(BaseLoadMoreAdapter.STATUS_FAIL);
    }

    public void onLoadMoreFailed() {
        loadMoreView.setLoadMoreStatus(BaseLoadMoreAdapter.STATUS_FAIL);
    }

    public boolean isFetching() {
        return fetchMoreView.getLoadMoreStatus() == BaseLoadMoreAdapter.STATUS_LOADING;
    }

    public boolean isLoading() {
        return loadMoreView.getLoadMoreStatus() == BaseLoadMoreAdapter.STATUS_LOADING;
    }

    /**
     * Only a loading status is reset; a failed one stays until the row is bound again.
     */
    private void endLoading() {
        if (isFetching()) {
            fetchMoreView.setLoadMoreStatus(BaseLoadMoreAdapter.STATUS_DEFAULT);
        }
        if (isLoading()) {
            loadMoreView.setLoadMoreStatus(BaseLoadMoreAdapter.STATUS_DEFAULT);
        }
    }

    @Override
    public int getHeaderLayoutCount() {
        return fetchMoreListener == null ? 0 : 1;
    }

    @Override
    public int getFooterLayoutCount() {
        return loadMoreListener == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: both listeners set and 5 items give 7 positions: 0 is the fetch row, 1 to 5
        // hold data indexes 0 to 4, and 6 is the load row.
        if (position < getHeaderLayoutCount()) {
            return FETCHING_VIEW;
        }
        if (position >= getHeaderLayoutCount() + data.size()) {
            return LOADING_VIEW;
        }
        // The parent subtracts the header count to reach the data index.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FETCHING_VIEW || viewType == LOADING_VIEW) {
            BaseLoadMoreAdapter view = viewType == FETCHING_VIEW ? fetchMoreView : loadMoreView;
            // A layout id of 0 gives a bare ProgressBar as the row.
            View row = view.getLayoutId() != 0
                    ? LayoutInflater.from(parent.getContext()).inflate(view.getLayoutId(), parent, false)
                    : new ProgressBar(parent.getContext());
            return createBaseViewHolder(row);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == FETCHING_VIEW) {
            fetchMoreView.convert(holder);
            // A row bound again while still loading does not ask a second time.
            if (fetchMoreListener != null && !isFetching()) {
                fetchMoreView.setLoadMoreStatus(BaseLoadMoreAdapter.STATUS_LOADING);
                fetchMoreListener.onFetchMore();
            }
        } else if (type == LOADING_VIEW) {
            loadMoreView.convert(holder);
            if (loadMoreListener != null && !isLoading()) {
                loadMoreView.setLoadMoreStatus(BaseLoadMoreAdapter.STATUS_LOADING);
                loadMoreListener.onLoadMore();
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
