/*
 * Shows a tip message's own content text in the shared one-line layout, centred rather than on the
 * sender's side.
 */
package com.draberen.flashim.session.viewholder;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

/**
 * Tip messages, centred in the chat.
 */
public class MsgViewHolderTip extends MsgViewHolderAppText {

    public MsgViewHolderTip(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getText() {
        return message.getContent();
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
