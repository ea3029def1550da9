/*
 * Fallback holder for to-do items whose message the factory cannot map to a known type. It only
 * supplies the unknown-message layout, and its bind, click and status hooks do nothing.
 */
package com.netease.nim.uikit.business.todo.holder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public class MessageViewHolderUnknown extends MessageViewHolderBase {

    public MessageViewHolderUnknown(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_unknown;
    }

    /**
     * No child views are looked up, so the layout is shown exactly as inflated.
     */
    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }

    @Override
    protected void addContentOnClick(BaseViewHolder holder) {

    }

    @Override
    protected void doneStatus() {

    }

    @Override
    protected void normalStatus() {

    }
}
