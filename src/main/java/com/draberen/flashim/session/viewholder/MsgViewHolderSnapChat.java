package com.draberen.flashim.session.viewholder;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

/**
 * A burn-after-reading picture: the chat shows that one was sent.
 */
public class MsgViewHolderSnapChat extends MsgViewHolderAppText {

    public MsgViewHolderSnapChat(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getText() {
        return context.getString(R.string.message_snapchat);
    }
}
