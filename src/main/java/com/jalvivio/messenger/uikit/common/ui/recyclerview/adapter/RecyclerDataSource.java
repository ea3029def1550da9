package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

/**
 * A list's data as its scroll helpers see it: the adapter position of the last data row.
 */
public interface RecyclerDataSource {
    int getBottomDataPosition();
}
