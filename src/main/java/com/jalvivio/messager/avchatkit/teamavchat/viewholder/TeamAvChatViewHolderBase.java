/*
 * Base converter for team call rows: convert runs the two subclass hooks in a fixed order, view
 * lookup first and data binding second, and ignores position and scroll state.
 */
package com.jalvivio.messager.avchatkit.teamavchat.viewholder;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messager.avchatkit.common.adapter.ItemConverter;
import com.jalvivio.messager.avchatkit.common.list.model.DataModel;
import com.jalvivio.messager.avchatkit.teamavchat.model.TeamAvChatItem;

/**
 * 列表项ViewHolder基类
 */
abstract class TeamAvChatViewHolderBase extends ItemConverter<DataModel, BaseViewHolder, TeamAvChatItem> {
    @Override
    public void convert(BaseViewHolder holder, TeamAvChatItem data, int position, boolean isScrolling) {
        // Runs on every convert and before bindData, so the fields point at this holder's views.
        bindViews(holder);
        bindData(data);
    }

    protected abstract void bindViews(BaseViewHolder holder);

    protected abstract void bindData(TeamAvChatItem item);
}
