/*
 * Fixes the fetch and load adapter's row type to BaseViewHolder and adds registerItemType, an
 * alias of addItemType, so subclasses register each type's layout and binder class.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.List;

/**
 * The chat's message list adapter base: a {@link BaseMultiItemFetchLoadAdapter} of plain rows.
 */
public abstract class RecyclerViewHolder2<T> extends BaseMultiItemFetchLoadAdapter<T, BaseViewHolder> {
    public RecyclerViewHolder2(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    public void registerItemType(int viewType, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        addItemType(viewType, layoutResId, holderClass);
    }
}
