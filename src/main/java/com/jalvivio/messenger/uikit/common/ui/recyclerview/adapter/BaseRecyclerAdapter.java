/*
 * Only fixes the row type to BaseViewHolder; subclasses still supply getItemViewType and
 * getItemKey, and register types with addItemType.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * A {@link RecyclerAdapter} whose rows are plain {@link BaseViewHolder}s.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }
}
