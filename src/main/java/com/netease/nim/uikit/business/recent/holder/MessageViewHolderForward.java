/*
 * Shows a forwarded message in the recent list by handing layout, view lookup and binding to a
 * ForwardItemViewWrapper created with the holder.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.forward.ForwardItemViewWrapper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

public class MessageViewHolderForward extends MessageViewHolderBase {
    public MessageViewHolderForward(BaseQuickAdapter adapter) {
        super(adapter);
    }

    private ForwardItemViewWrapper forwardItemViewWrapper = new ForwardItemViewWrapper();


    @Override
    protected void bindContentView() {
        forwardItemViewWrapper.bindContentView(message);
    }

    @Override
    protected void inflateContentView() {
        // The wrapper finds its views inside mMessageContent, and a rounded background is then
        // applied to that container.
        forwardItemViewWrapper.inflateContentView(mMessageContent);
        mMessageContent.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
    }

    @Override
    protected int getContentResId() {
        return forwardItemViewWrapper.getContentResId();
    }
}
