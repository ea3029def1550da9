/*
 * Message list adapter with fixed answers. Every message counts as showing its time label, and
 * none can be selected, whatever the parent's time-label bookkeeping records.
 */
package com.jalvivio.messenger.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息列表适配器
 */
public class DefaultMessageListAdapter extends MessageListAdapter {
    DefaultMessageListAdapter(RecyclerView recyclerView, List<IMMessage> messages,
                              SessionContext container) {
        super(recyclerView, messages, container);
    }

    /**
     * Ignores existedUuids, so every row is treated as time-labelled.
     */
    @Override
    public boolean isSelectedMessage(IMMessage imMessage) {
        return true;
    }

    @Override
    public boolean isSelectable(IMMessage imMessage) {
        return false;
    }
}
