// Stand-in for the widgetkit library's model adapter: a list of models, each shown by the holder
// its factory makes, with the configured sub-view click listeners.
package com.example.widgetkit.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.example.widgetkit.viewholder.BaseViewHolder;
import com.example.widgetkit.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BaseModelAdapter extends RecyclerView.Adapter<BaseViewHolder<?>> {
    private final List<Object> items = new ArrayList<>();
    private final SparseArray<ViewHolderFactory<BaseViewHolder<?>>> factories = new SparseArray<>();
    private final ViewHolderConfig viewHolderConfig = new ViewHolderConfig();

    public abstract ViewHolderFactory<BaseViewHolder<?>> getViewHolderFactoryByModel(Object model);

    public ViewHolderConfig getViewHolderConfig() {
        return viewHolderConfig;
    }

    public void addItems(Collection<?> models, boolean notify) {
        items.addAll(models);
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
        ViewHolderFactory<BaseViewHolder<?>> factory = getViewHolderFactoryByModel(items.get(position));
        factories.put(factory.getViewType(), factory);
        return factory.getViewType();
    }

    @Override
    public BaseViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return factories.get(viewType).creator(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the view holder of type " + viewType, e);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<?> holder, int position) {
        final Object model = items.get(position);
        holder.configModel(model);
        for (Map.Entry<Integer, Function2<Object, View, Unit>> entry
                : viewHolderConfig.getSubviewOnClickListenerMap().entrySet()) {
            View view = holder.itemView.findViewById(entry.getKey());
            if (view == null) {
                continue;
            }
            final Function2<Object, View, Unit> listener = entry.getValue();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.invoke(model, v);
                }
            });
        }
    }
}
