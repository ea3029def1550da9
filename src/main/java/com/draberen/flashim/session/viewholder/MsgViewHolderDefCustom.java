package com.draberen.flashim.session.viewholder;

import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

/**
 * A custom message this app version has no holder for: its text.
 */
public class MsgViewHolderDefCustom extends MsgViewHolderAppText {

    public MsgViewHolderDefCustom(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getText() {
        return ((BaseAttachment) message.getAttachment()).getContent();
    }
}
