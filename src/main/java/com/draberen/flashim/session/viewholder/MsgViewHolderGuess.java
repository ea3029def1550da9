/*
 * Shows a rock-paper-scissors message as the text its GuessAttachment gives, in the shared
 * one-line text layout.
 */
package com.draberen.flashim.session.viewholder;

import com.draberen.flashim.session.extension.GuessAttachment;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

/**
 * A rock-paper-scissors throw: its name.
 */
public class MsgViewHolderGuess extends MsgViewHolderAppText {

    public MsgViewHolderGuess(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getText() {
        return ((GuessAttachment) message.getAttachment()).getContent();
    }
}
