/*
 * Shows a message in the recent list as a single line of text in the shared text layout.
 * bindContentView picks the text by attachment type: an opened red packet's session-dependent
 * text, another custom attachment's own content, or the message's plain content when there is no
 * such attachment.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * Messages shown as a line of text in the recent list (an opened red packet, other custom
 * notices).
 */
public class MessageViewHolderDefault extends MessageViewHolderBase {

    protected TextView bodyTextView;

    public MessageViewHolderDefault(RecyclerAdapter adapter) {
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
        // The opened red packet is tested first. Its text is built with the message's session id,
        // unlike the general attachment case below.
        if (message.getAttachment() instanceof RedPacketOpenedAttachment) {
            bodyTextView.setText(((RedPacketOpenedAttachment) message.getAttachment()).getContent(message.getSessionId()));
        } else if (message.getAttachment() instanceof BaseAttachment) {
            bodyTextView.setText(((BaseAttachment) message.getAttachment()).getContent());
        } else {
            // Reached for messages with no attachment or one that is not a BaseAttachment.
            bodyTextView.setText(message.getContent());
        }
    }
}
