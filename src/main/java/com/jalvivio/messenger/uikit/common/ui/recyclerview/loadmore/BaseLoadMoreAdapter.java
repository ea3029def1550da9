package com.jalvivio.messenger.uikit.common.ui.recyclerview.loadmore;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * The view at the end of a list that shows whether more is being loaded, failed or has ended.
 * A layout id of 0 means the list shows a plain progress view while loading.
 */
public abstract class BaseLoadMoreAdapter {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public abstract void convert(BaseViewHolder holder);
}
