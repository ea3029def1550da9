/*
 * Fallback holder for message types with no dedicated view: it supplies only a layout and binds
 * nothing.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

/**
 * 未知消息类型展示
 * <p/>
 */
public class MessageViewHolderUnknown extends MessageViewHolderBase {
    public MessageViewHolderUnknown(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_unknown;
    }
}
