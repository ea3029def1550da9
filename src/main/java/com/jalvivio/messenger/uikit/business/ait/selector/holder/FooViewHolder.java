/*
 * Row holder for string items in the picker whose convert binds nothing, so such rows show only
 * their layout's defaults.
 */
package com.jalvivio.messenger.uikit.business.ait.selector.holder;

import com.jalvivio.messenger.uikit.business.ait.selector.model.SelectableItem;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.MultiItemAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

public class FooViewHolder extends RecyclerViewHolder<MultiItemAdapter, BaseViewHolder, SelectableItem<String>> {
    public FooViewHolder(MultiItemAdapter adapter) {
        super(adapter);
    }

    /**
     * No views are looked up or changed, whatever item or position arrives.
     */
    @Override
    public void convert(BaseViewHolder holder, SelectableItem<String> selectableItem, int position, boolean isScrolling) {

    }
}
