/*
 * Shows a sent file as its display name followed by its size in a short readable unit, and opens
 * the download screen for this message when the row is tapped.
 */
package com.draberen.flashim.session.viewholder;

import android.text.format.Formatter;

import com.jalvivio.messenger.uikit.business.session.activity.FileDownloadActivity;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * A file sent in the chat: its name and size; a tap opens the download screen.
 */
public class MsgViewHolderFile extends MsgViewHolderAppText {

    public MsgViewHolderFile(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getText() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // Two spaces separate the name from the size, which Formatter scales to a unit that fits
        // the byte count, using the context's locale.
        return attachment.getDisplayName() + "  " + Formatter.formatShortFileSize(context, attachment.getSize());
    }

    @Override
    protected boolean onItemClick() {
        FileDownloadActivity.start(context, message);
        return true;
    }
}
