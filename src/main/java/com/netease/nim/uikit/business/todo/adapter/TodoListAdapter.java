package com.netease.nim.uikit.business.todo.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.todo.holder.MessageViewHolderLabel;
import com.netease.nim.uikit.business.todo.holder.TodoViewHolderFactory;
import com.netease.nim.uikit.business.todo.model.TodoModel;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodoListAdapter extends BaseMultiItemQuickAdapter<TodoModel, BaseViewHolder> {
    public boolean mVoiceQuickReply;

    private Map<Class<? extends RecyclerViewHolder>, Integer> holder2ViewType = new HashMap<>();

    private static final int TYPE_LABEL = 0;

    private boolean expend = true;

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    public TodoListAdapter(RecyclerView recyclerView) {
        super(recyclerView, null);

        List<Class<? extends RecyclerViewHolder>> viewHolderClassList = TodoViewHolderFactory.getAllViewHolders();

        // The counter starts at 0 so the label matches TYPE_LABEL. For example, three factory
        // classes receive types 1, 2 and 3.
        int type = 0;
        addItemType(type, R.layout.nim_todo_message_list_item_label, MessageViewHolderLabel.class);
        holder2ViewType.put(MessageViewHolderLabel.class, type++);

        for (Class<? extends RecyclerViewHolder> viewHolderClass : viewHolderClassList) {
            addItemType(type, R.layout.nim_todo_message_list_item, viewHolderClass);
            holder2ViewType.put(viewHolderClass, type++);
        }
    }

    @Override
    protected String getItemKey(TodoModel message) {
        // The item key is the model's hashCode as a string.
        return ""+message.hashCode();
    }
    @Override
    public int getViewType(TodoModel data) {
        // Id -2 marks label rows. Any other model resolves through the same factory call that the
        // constructor used to register its class.
        return data.getId() == -2 ? TYPE_LABEL : holder2ViewType.get(TodoViewHolderFactory.getViewHolderByType(data.getMessage()));
    }

    public boolean ismVoiceQuickReply() {
        return mVoiceQuickReply;
    }

    public void onSwitchQuickReply(boolean mVoiceQuickReply) {
        this.mVoiceQuickReply = mVoiceQuickReply;
    }
}
