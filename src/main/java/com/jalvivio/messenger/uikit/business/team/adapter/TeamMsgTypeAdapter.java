/*
 * Recycler adapter that keys each IMMessage by its UUID and uses the numeric value of the
 * message's type as its view type, so different message types can get different layouts.
 */
package com.jalvivio.messenger.uikit.business.team.adapter;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.BaseRecyclerAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息适配器
 */

public class TeamMsgTypeAdapter extends BaseRecyclerAdapter {
    @Override
    protected String getItemKey(Object data) {
        return getItemKey((IMMessage) data);
    }

    @Override
    protected int getItemViewType(Object data) {
        return getItemType((IMMessage) data);
    }

    protected String getItemKey(IMMessage data) {
        return data.getUuid();
    }

    protected int getItemType(IMMessage msg) {
        // Throws NullPointerException for any message whose getMsgType() returns null.
        return msg.getMsgType().getValue();
    }

    protected TeamMsgTypeAdapter(){
        super(null,null);
    }

}
