package com.jalvivio.messenger.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that asks for more when it is scrolled to its end (mode END): the listener's end hook
 * runs once, a progress row shows until onRefreshComplete, and a page shorter than the one asked
 * for means there is no more to ask.
 */
public class AutoRefreshListView extends ListView {

    public enum RefreshMode {
        NOTHING,
        END
    }

    /** The hooks hand on to each other: a listener overrides the ones it names. */
    public interface OnRefreshListener {
        default void onRefresh() {
        }

        default void onLoadMore() {
            onRefresh();
        }

        default void onRefreshFromStart() {
        }

        default void onRefreshFromEnd() {
            onLoadMore();
        }
    }

    private RefreshMode mode = RefreshMode.NOTHING;
    private OnRefreshListener refreshListener;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ProgressBar loadingView;
    private boolean refreshing;
    private boolean noMoreData;

    public AutoRefreshListView(Context context) {
        this(context, null);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addFooterView(loadingView, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener l : scrollListeners) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener l : scrollListeners) {
                    l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onScrolledToEnd();
                }
            }
        });
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
        noMoreData = false;
    }

    public RefreshMode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListeners.clear();
        if (listener != null) {
            scrollListeners.add(listener);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private void onScrolledToEnd() {
        if (mode == RefreshMode.END && !refreshing && !noMoreData && getAdapter() != null
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            onRefreshStart(RefreshMode.END);
            if (refreshListener != null) {
                refreshListener.onRefreshFromEnd();
            }
        }
    }

    /** Shows that more is being loaded at the given end. */
    public void onRefreshStart(RefreshMode mode) {
        refreshing = true;
        if (mode == RefreshMode.END) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Ends a load of count items out of requestCount asked for; fewer means the list is complete.
     */
    public void onRefreshComplete(int count, int requestCount, boolean needUpdate) {
        onRefreshComplete();
        noMoreData = count < requestCount;
        if (needUpdate && getAdapter() != null) {
            invalidateViews();
        }
    }
}
