package com.jalvivio.messager.avchatkit.common.adapter;

/**
 * Binds one list item of type K into its view holder V; M is the list's data model.
 */
public abstract class ItemConverter<M, V, K> {

    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}
