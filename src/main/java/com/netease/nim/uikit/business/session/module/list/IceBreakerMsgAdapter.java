/*
 * Specializes MsgAdapter for the ice-breaker list. It reports every message as not
 * avatar-clickable and as showing its time, and otherwise keeps the base adapter's behaviour.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class IceBreakerMsgAdapter extends MsgAdapter{
    IceBreakerMsgAdapter(RecyclerView recyclerView, List<IMMessage> messages, Container container) {
        super(recyclerView, messages, container);

    }

    @Override
    public boolean canAvatarClick(IMMessage message) {
        return false;
    }

    @Override
    public boolean needShowTime(IMMessage message) {
        return true;
    }
}
