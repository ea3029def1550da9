/*
 * Binds the toggle row of the to-do message list. Each convert call looks up the row's text view
 * and registers the row for child clicks. It then shows a show or hide caption, chosen from the
 * adapter's expanded flag.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.todo.adapter.TodoMessageAdapter;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.jalvivio.messenger.uikit.core.UIKit;

public class MessageViewHolderLabel extends RecyclerViewHolder<RecyclerAdapter, BaseViewHolder, TodoMessage> {

    private TextView nameTextView;

    public MessageViewHolderLabel(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, TodoMessage data, int position, boolean isScrolling) {
        inflate(holder, position);
        refresh(data);
    }

    /**
     * Runs on every convert call, so nameTextView always points at the view of the holder being
     * bound, and refresh must come after it.
     */
    public void inflate(BaseViewHolder holder, int position) {
        nameTextView = (TextView) holder.findView(R.id.tv_text);
        holder.addChildClickViewId(R.id.todo_item_label);
    }

    public void refresh(TodoMessage data) {
        String label = ((TodoMessageAdapter) this.getAdapter()).getExpend() ? UIKit.getContext().getResources().getString(R.string.todo_msg_item_hide) : UIKit.getContext().getResources().getString(R.string.todo_msg_item_show);
        this.nameTextView.setText(label);
    }
}
