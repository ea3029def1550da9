/*
 * Recycler adapter that keys each IMMessage by its UUID and gives every message view type 0, so
 * all rows share one layout unless a subclass overrides getItemType.
 */
package com.jalvivio.messenger.uikit.business.team.adapter;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.BaseRecyclerAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息适配器
 */

public class TeamDefaultMessageAdapter extends BaseRecyclerAdapter {
    @Override
    protected String getItemKey(Object data) {
        // Every item must be an IMMessage, or this cast throws ClassCastException.
        return getItemKey((IMMessage) data);
    }

    @Override
    protected int getItemViewType(Object data) {
        return getItemType((IMMessage) data);
    }

    protected String getItemKey(IMMessage data) {
        return data.getUuid();
    }

    protected int getItemType(IMMessage imMessage) {
        return 0;
    }

    protected TeamDefaultMessageAdapter(){
        super(null,null);
    }

}
