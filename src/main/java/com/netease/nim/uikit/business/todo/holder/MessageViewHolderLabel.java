package com.netease.nim.uikit.business.todo.holder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.todo.adapter.TodoListAdapter;
import com.netease.nim.uikit.business.todo.model.TodoModel;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/**
 * Header row that shows or hides the done items. It binds no message and does not extend
 * MessageViewHolderBase.
 */
public class MessageViewHolderLabel extends RecyclerViewHolder <BaseQuickAdapter, BaseViewHolder, TodoModel>{
    private TextView nameTextView;
    private View itemCotent;

    public MessageViewHolderLabel(BaseQuickAdapter adapter){
        super(adapter);
    }
    @Override
    public void convert(BaseViewHolder holder,  TodoModel data, int position, boolean isScrolling) {
        inflate(holder,position);
        refresh(data);
    }

    public  void inflate(BaseViewHolder holder, int position) {
        nameTextView = holder.getView(R.id.tv_text);
        itemCotent=holder.getView(R.id.todo_item_label);
        holder.addOnClickListener(R.id.todo_item_label);
    }

    public  void refresh(TodoModel model) {
        String text=((TodoListAdapter) getAdapter()).isExpend()? NimUIKit.getContext().getResources().getString(R.string.todo_msg_item_hide): NimUIKit.getContext().getResources().getString(R.string.todo_msg_item_show);
        nameTextView.setText(text);
    }

}
