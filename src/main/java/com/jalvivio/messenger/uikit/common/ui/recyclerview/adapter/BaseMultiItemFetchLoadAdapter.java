/*
 * Adds nothing to BaseFetchLoadAdapter: the constructor hands the view and data straight up, so
 * fetch and load rows and item types work as they do there.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * The {@link BaseFetchLoadAdapter} that the chat's message binders take.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseFetchLoadAdapter<T, K> {
    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }
}
