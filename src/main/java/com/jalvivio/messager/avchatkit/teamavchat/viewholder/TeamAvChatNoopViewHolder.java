package com.jalvivio.messager.avchatkit.teamavchat.viewholder;

import com.jalvivio.messager.avchatkit.common.adapter.BaseViewHolder;
import com.jalvivio.messager.avchatkit.teamavchat.model.TeamAvChatItem;

/**
 * Binds nothing, so convert leaves the row's views exactly as they were inflated.
 */
public class TeamAvChatNoopViewHolder extends TeamAvChatViewHolderBase {
    @Override
    protected void bindViews(BaseViewHolder holder) {

    }

    @Override
    protected void bindData(TeamAvChatItem item) {

    }
}
