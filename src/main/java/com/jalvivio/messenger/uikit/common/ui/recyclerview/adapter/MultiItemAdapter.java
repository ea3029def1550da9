package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * The {@link RecyclerAdapter} that the selector lists' binders take.
 */
public abstract class MultiItemAdapter<T> extends RecyclerAdapter<T, BaseViewHolder> {
    public MultiItemAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    /** The type of an item, one of those added with addItemType. */
    protected abstract int getViewType(T item);

    @Override
    protected final int getItemViewType(T item) {
        return getViewType(item);
    }
}
