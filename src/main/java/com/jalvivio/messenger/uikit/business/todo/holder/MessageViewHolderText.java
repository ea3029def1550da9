/*
 * Renders a plain text attachment in one text view, with emoji spans and links applied. It
 * registers that view with the holder for spannable selection. Subclasses can override
 * getDisplayText to change what is shown without touching the binding.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.todo.body.TextBody;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.core.UIKit;

/**
 * 文本消息Holder
 */
public class MessageViewHolderText extends MessageViewHolderBase {

    protected TextView bodyTextView;

    public MessageViewHolderText(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
        // Registers the body view's id with the holder so that spannable selection is handled for
        // it.
        holder.addChildSpannableSelectedId(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        EmojiSpanHelper.setEmojiTextAndLinks(UIKit.getContext(), bodyTextView, getDisplayText(), 0, false);
    }

    /**
     * Empty, so no content click is registered for text items.
     */
    @Override
    protected void addContentOnClick(BaseViewHolder holder) {
    }

    /**
     * Casts the attachment to TextBody, so a message whose attachment is of another type throws
     * ClassCastException here.
     */
    protected String getDisplayText() {
        TextBody attachment = (TextBody) model.getAttachment();
        return attachment.getText();
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        bodyTextView.setEnabled(true);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        bodyTextView.setEnabled(false);
    }
}
