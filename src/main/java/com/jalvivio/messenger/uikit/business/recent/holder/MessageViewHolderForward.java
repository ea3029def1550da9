/*
 * Renders a forwarded message as the content of a recent-list row by handing each content step to
 * a ForwardMessageViewHolder, which supplies the layout id, binds its views into the content
 * container and fills them from the current message.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.forward.ForwardMessageViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * 转发消息
 */
public class MessageViewHolderForward extends MessageViewHolderBase {

    //转发消息Item
    private ForwardMessageViewHolder forwardItemViewWrapper = new ForwardMessageViewHolder();

    public MessageViewHolderForward(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return forwardItemViewWrapper.getContentResId();
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        // The wrapper gets its views here, before bindContentView asks it to update them; the
        // rounded background then goes on the container itself.
        forwardItemViewWrapper.bindViews(mMessageContent);
        mMessageContent.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
    }

    @Override
    protected void bindContentView() {
        forwardItemViewWrapper.updateContent(message);
    }
}
