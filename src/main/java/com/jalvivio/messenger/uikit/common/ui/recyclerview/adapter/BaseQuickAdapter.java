package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * The {@link RecyclerAdapter} that the recent list's red packet binders take.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerAdapter<T, K> {
    public BaseQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }
}
