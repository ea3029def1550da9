/*
 * Message view holder for forwarded messages. It hands its content layout id, inflation and
 * binding to a ForwardItemViewWrapper, and takes the right-side background unchanged from the base
 * holder.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.business.forward.ForwardItemViewWrapper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderForward extends MsgViewHolderBase {

    private ForwardItemViewWrapper forwardItemViewWrapper = new ForwardItemViewWrapper();

    public MsgViewHolderForward(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return forwardItemViewWrapper.getContentResId();
    }

    @Override
    protected void inflateContentView() {
        forwardItemViewWrapper.inflateContentView(view);
    }

    @Override
    protected int rightBackground() {
        return super.rightBackground();
    }

    @Override
    protected void bindContentView() {
        // Each bind passes the holder's current message, so a recycled row is redrawn by the
        // wrapper from the new message.
        forwardItemViewWrapper.bindContentView(message);
    }
}
