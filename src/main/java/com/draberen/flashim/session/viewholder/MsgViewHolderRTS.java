package com.draberen.flashim.session.viewholder;

import com.draberen.flashim.session.extension.RTSAttachment;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

/**
 * The record of a whiteboard session starting or ending, centred in the chat.
 */
public class MsgViewHolderRTS extends MsgViewHolderAppText {

    public MsgViewHolderRTS(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getText() {
        return ((RTSAttachment) message.getAttachment()).getContent();
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
