/*
 * Shows a file message in the recent list as one formatted line carrying the file's display name.
 * It uses the shared text item layout, and the text view found in inflateContentView is filled in
 * bindContentView.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * A file message in the recent list: its name.
 */
public class MessageViewHolderFile extends MessageViewHolderBase {

    protected TextView bodyTextView;

    public MessageViewHolderFile(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_text;
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // The cast is unchecked: this holder must only be given messages whose attachment is a
        // FileAttachment, or binding throws.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        bodyTextView.setText(context.getString(R.string.recent_message_file, attachment.getDisplayName()));
    }
}
