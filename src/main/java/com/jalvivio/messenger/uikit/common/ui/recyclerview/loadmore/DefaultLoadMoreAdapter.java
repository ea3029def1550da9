/*
 * Fills each resource-id hook of BaseLoadMoreAdapter with 0 and binds nothing in convert, so it
 * supplies no layout or status views of its own.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.loadmore;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public class DefaultLoadMoreAdapter extends BaseLoadMoreAdapter {
    @Override
    protected int getLoadingViewId() {
        return 0;
    }

    @Override
    protected int getLoadFailViewId() {
        return 0;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void convert(BaseViewHolder holder) {
    }
}
