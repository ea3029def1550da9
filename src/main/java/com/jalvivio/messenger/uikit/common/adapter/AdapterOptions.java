package com.jalvivio.messenger.uikit.common.adapter;

/**
 * What a {@link BaseListAdapter} asks its owner: how many kinds of rows there are, which holder
 * shows the row at a position, and whether that row can be tapped.
 */
public interface AdapterOptions {
    int getViewTypeCount();

    Class<? extends BaseListItem> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
