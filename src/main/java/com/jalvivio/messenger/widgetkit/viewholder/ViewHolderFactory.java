package com.jalvivio.messenger.widgetkit.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the holders of one view type: inflates the layout and builds the holder class through its
 * (View) constructor.
 */
public interface ViewHolderFactory<VH extends BaseRecyclerViewHolder<?>> {
    int getLayoutId();

    Class<?> getViewHolderClass();

    default int getViewType() {
        return getLayoutId();
    }

    @SuppressWarnings("unchecked")
    default VH creator(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        try {
            return (VH) getViewHolderClass().getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + getViewHolderClass(), e);
        }
    }
}
