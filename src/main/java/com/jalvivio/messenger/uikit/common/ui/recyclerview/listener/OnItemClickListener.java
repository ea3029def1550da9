package com.jalvivio.messenger.uikit.common.ui.recyclerview.listener;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.HeaderCountAdapter;

/**
 * {@link RecyclerItemClickListener} under the name the to-do list uses.
 */
public abstract class OnItemClickListener<T extends HeaderCountAdapter> extends RecyclerItemClickListener<T> {
}
