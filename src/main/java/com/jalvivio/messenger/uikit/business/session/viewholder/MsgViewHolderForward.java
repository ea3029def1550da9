/*
 * Shows a forwarded message in the chat list by handing its layout, view binding and content
 * update to one ForwardMessageViewHolder held per instance. The outgoing bubble background is left
 * to the base class.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import com.jalvivio.messenger.uikit.business.forward.ForwardMessageViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

/**
 * 转发消息ViewHolder
 */

public class MsgViewHolderForward extends MsgViewHolderBase {

    /**
     * 消息item
     */
    private ForwardMessageViewHolder forwardItemViewWrapper = new ForwardMessageViewHolder();

    public MsgViewHolderForward(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return forwardItemViewWrapper.getContentResId();
    }

    @Override
    protected void inflateContentView() {
        forwardItemViewWrapper.bindViews(view);
    }

    @Override
    protected void bindContentView() {
        forwardItemViewWrapper.updateContent(message);
    }
    /**
     * This override only defers to the base class, so outgoing forwarded messages use the base
     * bubble unchanged.
     */
    @Override
    protected int rightBackground() {
        return super.rightBackground();
    }
}
