/*
 * Fallback holder for messages whose attachment type has no dedicated holder. It supplies only its
 * layout and overrides every content and status hook with an empty body. Unlike the other holders,
 * its status hooks do not call the base versions.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * 备注：未知类型条目
 */
public class MessageViewHolderUnknown extends MessageViewHolderBase {

    public MessageViewHolderUnknown(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
        // do nothing
    }

    @Override
    protected void bindContentView() {
        // do nothing
    }

    @Override
    protected void addContentOnClick(BaseViewHolder holder) {
        // do nothing
    }

    @Override
    protected void normalStatus() {
        // do nothing
    }

    @Override
    protected void doneStatus() {
        // do nothing
    }
}
