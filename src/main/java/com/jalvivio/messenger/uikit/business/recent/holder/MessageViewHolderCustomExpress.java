/*
 * Shows a sticker message in the recent list as a fixed "sticker" line, reusing the plain text
 * item layout. The three overrides supply that layout, find its text view and set the string.
 * Nothing from the message itself is read.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * A sticker message in the recent list, named as a sticker.
 */
public class MessageViewHolderCustomExpress extends MessageViewHolderBase {

    protected TextView bodyTextView;

    public MessageViewHolderCustomExpress(RecyclerAdapter adapter) {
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
        // The same string resource is shown for every sticker, whatever the message holds.
        bodyTextView.setText(R.string.recent_message_sticker);
    }
}
