package com.jalvivio.messenger.uikit.business.todo.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.todo.holder.MessageViewHolderEmpty;
import com.jalvivio.messenger.uikit.business.todo.holder.MessageViewHolderLabel;
import com.jalvivio.messenger.uikit.business.todo.holder.MessageViewHolderRegistry;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.BaseRecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodoMessageAdapter extends BaseRecyclerAdapter {
    private RecyclerView recyclerView;
    private boolean expend = true;
    public boolean selectable;
    /**
     * Maps each holder class to its view type number; filled in the constructor and read by
     * resolveViewType.
     */
    private Map<Class<? extends RecyclerViewHolder>, Integer> viewTypes;
    /**
     * Adapter position and message of the highlighted row at the time it was selected, or null
     * when no row is highlighted.
     */
    private Pair<Integer, TodoMessage> selectedItem;

    @Override
    protected String getItemKey(Object item) {
        return computeItemKey((TodoMessage) item);
    }

    @Override
    public int getItemViewType(Object item) {
        return resolveViewType((TodoMessage) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    public TodoMessageAdapter(RecyclerView recyclerView) {
        super(recyclerView, null);
        this.recyclerView = recyclerView;
        this.viewTypes = new HashMap<>();

        List<Class<? extends RecyclerViewHolder>> viewHolders = MessageViewHolderRegistry.getAllViewHolders();
        // Types 0 and 1 are fixed to the label and empty placeholder rows, matching the ids -2 and
        // -1 that resolveViewType checks.
        this.addItemType(0, R.layout.nim_todo_message_list_item_label, MessageViewHolderLabel.class);
        this.addItemType(1, R.layout.nim_todo_message_list_item_empty, MessageViewHolderEmpty.class);
        this.viewTypes.put(MessageViewHolderLabel.class, 2);
        // Registered holders are numbered from 3 upward in registry order, and all of them share
        // one layout; with two registered holders they get 3 and 4.
        int viewType = 2;
        for (Class<? extends RecyclerViewHolder> delegate : viewHolders) {
            viewType = viewType + 1;
            this.addItemType(viewType, R.layout.nim_todo_message_list_item, delegate);
            this.viewTypes.put(delegate, viewType);
        }
    }

    public int resolveViewType(TodoMessage message) {
        // placeholder rows: id -1 is the empty item, id -2 the label
        if (message.getId() == -1) {
            return 1;
        } else if (message.getId() == -2) {
            return 0;
        }
        Class<? extends RecyclerViewHolder> viewHolderClass = MessageViewHolderRegistry.getViewHolderClass(message);
        // The registry's class must be one the constructor put into viewTypes; a class missing
        // from the map gives null here, and unboxing it to int throws.
        return this.viewTypes.get(viewHolderClass);
    }

    protected String computeItemKey(TodoMessage item) {
        // The key is the message's hash code as text, so two messages with equal hash codes get
        // the same key.
        return "" + item.hashCode();
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    public boolean getExpend() {
        return this.expend;
    }

    public void setSelectable(boolean flag) {
        this.selectable = flag;
    }

    public boolean getSelectable() {
        return this.selectable;
    }

    public void bindItem(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final TodoMessage item = (TodoMessage) this.getItem(position);
        // The highlight is matched by message id, not by position, so the highlighted message
        // keeps its highlight even when it is bound at a different position.
        if (this.selectedItem != null) {
            if (item.getId() == selectedItem.second.getId()) {
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }
        } else {
            // With no selection, a recycled view may still carry the selected state from an
            // earlier bind, so that state is cleared.
            if (viewHolder.itemView.isSelected()) {
                viewHolder.itemView.setSelected(false);
            }
        }
    }

    public void setSelectedItem(TodoMessage item, int position) {
        if (item != null) {
            Pair<Integer, TodoMessage> previousSelection = selectedItem;

            selectedItem = new Pair<>(position, item);

            // Replacing a selection refreshes every row so the old highlighted row is redrawn too;
            // choosing the same id at the same position again triggers no refresh.
            if(previousSelection != null) {
                if(item.getId() != previousSelection.second.getId() || position != previousSelection.first) {
                    notifyDataSetChanged();
                }
            }else {
                // On a first selection no other row is highlighted, so only the new row is
                // redrawn.
                notifyItemChanged(selectedItem.first);
            }
        } else {
            if (selectedItem != null) {
                Pair<Integer, TodoMessage> previousSelection = selectedItem;

                selectedItem = null;

                // If the same message still sits at the stored position, only that row is
                // refreshed, after a 100 ms delay posted on the RecyclerView; otherwise a
                // different item is at that position, so every row is refreshed.
                TodoMessage target = (TodoMessage) getItem(previousSelection.first);
                if (target.getId() == previousSelection.second.getId()) {
                    this.recyclerView.postDelayed(() -> refreshItemAt(previousSelection), 100);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    private void refreshItemAt(Pair<Integer, TodoMessage> previousSelection) {
        notifyItemChanged(previousSelection.first);
    }
}
