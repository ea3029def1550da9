/*
 * Placeholder holder that binds nothing: convert leaves the row view untouched.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

public class MessageViewHolderEmpty extends RecyclerViewHolder<RecyclerAdapter, BaseViewHolder, TodoMessage> {
    public MessageViewHolderEmpty(RecyclerAdapter adapter) {
        super(adapter);
    }

    /**
     * No header, content, click or visibility handling runs for these rows, unlike holders built
     * on the shared base.
     */
    @Override
    public void convert(BaseViewHolder holder, TodoMessage item, int position, boolean isScrolling) {
    }
}
