package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

/**
 * An adapter whose first positions hold header views, not data: a data index is the adapter
 * position less this count.
 */
public interface HeaderCountAdapter {
    int getHeaderLayoutCount();
}
