// Stand-in for the widgetkit library's model view holder: keeps the bound model and shows it.
package com.example.widgetkit.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private Object model;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public Object getModel() {
        return model;
    }

    /** Binds a model: keeps it and shows it through configView. */
    @SuppressWarnings("unchecked")
    public void configModel(Object obj) {
        model = obj;
        configView((T) obj);
    }

    public abstract void configView(T model);
}
