/*
 * Fallback row for a message with no dedicated holder. It uses the plain text layout and shows the
 * content of a DefaultCustomAttachment.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.extension.DefaultCustomAttachment;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public class MessageViewHolderUnknown extends MessageViewHolderBase {

    /**
     * Looked up once in inflateContentView and rewritten on every bind.
     */
    protected TextView bodyTextView;

    public MessageViewHolderUnknown(RecyclerAdapter adapter) {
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
        // Only DefaultCustomAttachment content is shown. For a null or other attachment the text
        // is cleared before the early return.
        if (message.getAttachment() == null ||
                !(message.getAttachment() instanceof DefaultCustomAttachment)) {
            // Clearing the text matters because the view is recycled. Otherwise an earlier row's
            // content would stay visible.
            bodyTextView.setText("");
            return;
        }

        DefaultCustomAttachment attachment = (DefaultCustomAttachment) message.getAttachment();
        bodyTextView.setText(attachment.getContent());

    }
}
