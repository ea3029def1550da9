/*
 * Row converter that binds nothing: both hooks are empty, so an item given to it leaves its row's
 * views as the layout made them.
 */
package com.jalvivio.messager.avchatkit.teamavchat.viewholder;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messager.avchatkit.teamavchat.model.TeamAvChatItem;

public class TeamAvChatNoopViewHolder extends TeamAvChatViewHolderBase {
    @Override
    protected void bindViews(BaseViewHolder holder) {

    }

    @Override
    protected void bindData(TeamAvChatItem item) {

    }
}
