/*
 * Shows a list of models, each through a holder made by the factory that a subclass picks for that
 * model. getItemViewType asks for the factory and records it under its view type, so that
 * onCreateViewHolder, which RecyclerView calls with a type it got from getItemViewType, can find
 * it. onBindViewHolder passes the model to the holder and wires the click listeners from the
 * shared ViewHolderConfig.
 */
package com.jalvivio.messenger.widgetkit.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.widgetkit.viewholder.BaseRecyclerViewHolder;
import com.jalvivio.messenger.widgetkit.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A list of models, each shown by the holder its factory makes, with the configured sub-view click
 * listeners.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder<?>> {
    private final List<Object> items = new ArrayList<>();
    /**
     * Filled as getItemViewType runs; two factories with the same view type overwrite each other,
     * and the last one seen wins.
     */
    private final SparseArray<ViewHolderFactory<BaseRecyclerViewHolder<?>>> factories = new SparseArray<>();
    private final ViewHolderConfig viewHolderConfig = new ViewHolderConfig();

    public abstract ViewHolderFactory<BaseRecyclerViewHolder<?>> getViewHolderFactoryByModel(Object model);

    public ViewHolderConfig getViewHolderConfig() {
        return viewHolderConfig;
    }

    /** Shows these models in place of the ones shown. */
    public void setData(List<?> data, boolean notify) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ViewHolderFactory<BaseRecyclerViewHolder<?>> factory = getViewHolderFactoryByModel(items.get(position));
        factories.put(factory.getViewType(), factory);
        return factory.getViewType();
    }

    @Override
    public BaseRecyclerViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        return factories.get(viewType).creator(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<?> holder, int position) {
        final Object model = items.get(position);
        holder.configModel(model);
        for (Map.Entry<Integer, Function2<Object, View, Unit>> entry
                : viewHolderConfig.getSubviewOnClickListenerMap().entrySet()) {
            View view = holder.itemView.findViewById(entry.getKey());
            if (view != null) {
                final Function2<Object, View, Unit> listener = entry.getValue();
                // Listeners are set again on every bind and capture this model, so a recycled
                // holder reports the model it now shows.
                view.setOnClickListener(v -> listener.invoke(model, v));
            }
        }
        final Function2<Object, View, Unit> itemClickListener = viewHolderConfig.getItemClickListener();
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> itemClickListener.invoke(model, v));
        }
    }
}
