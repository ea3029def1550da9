/*
 * Holds the model bound by the adapter: configModel stores it and passes it through bindModel to
 * configView, which subclasses override to fill their views.
 */
package com.jalvivio.messenger.widgetkit.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder of a {@link com.jalvivio.messenger.widgetkit.adapter.BaseRecyclerAdapter}: keeps the
 * bound model and shows it.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    private T model;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public T getModel() {
        return model;
    }

    /**
     * The cast is not checked here, so a model of the wrong type fails only where it is used as T.
     */
    @SuppressWarnings("unchecked")
    public void configModel(Object model) {
        this.model = (T) model;
        bindModel(this.model);
    }

    public void bindModel(T model) {
        configView(model);
    }

    public void configView(T model) {
    }
}
