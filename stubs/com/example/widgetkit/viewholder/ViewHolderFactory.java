// Stand-in for the widgetkit library's view holder factory: a layout, a holder class and a view type.
package com.example.widgetkit.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

public interface ViewHolderFactory<VH extends BaseViewHolder<?>> {
    VH creator(ViewGroup parent)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    int getLayoutId();

    Class<?> getViewHolderClass();

    int getViewType();

    /** The usual creator: inflates the layout and builds the holder class through its (View) constructor. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        @SuppressWarnings("unchecked")
        public static <VH extends BaseViewHolder<?>> VH creator(ViewHolderFactory<VH> factory, ViewGroup parent)
                throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
            View view = LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutId(), parent, false);
            return (VH) factory.getViewHolderClass().getConstructor(View.class).newInstance(view);
        }
    }
}
