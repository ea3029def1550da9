/*
 * Lists feed channels in a RecyclerView for channel management and supports reordering and removal
 * through the touch listener interface. The editable flag, fixed at construction, decides whether
 * edit mode can be switched on and which action icon the rows show. Each row's activated state
 * records whether its channel can be unsubscribed, and the click handlers read that state back
 * from the view to filter clicks. moveItem and dismissItem change the list given to setDatas
 * directly.
 */
package com.draberen.flashim.feed.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.messenger.R;
import com.draberen.flashim.feed.touch.FeedItemTouchListener;

import java.util.Collections;
import java.util.List;

public class ChannelRecyclerAdapter extends RecyclerView.Adapter implements FeedItemTouchListener {

    /**
     * This is the caller's own list; moveItem and dismissItem change it in place, so it must be
     * mutable.
     */
    private List<? extends IFeedChannel> channels;

    private boolean editMode;

    private boolean editable;

    private Context context;

    public ChannelRecyclerAdapter(Context context, boolean editable) {
        this.context = context;
        this.editable = editable;
    }

    public void setDatas(List<? extends IFeedChannel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    /**
     * Ignored when the adapter was built non-editable. A call that does not change the mode also
     * skips the full rebind.
     */
    public void setEditMode(boolean editMode) {
        if (!editable) {
            return;
        }

        if (this.editMode == editMode) {
            return;
        }

        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Dragging is offered only while in edit mode.
     */
    @Override
    public boolean isDragEnabled() {
        return editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public boolean moveItem(int begin, int end) {
        // Swaps just the two positions, so swapping 1 and 3 in [A,B,C,D] gives [A,D,C,B] and
        // leaves row 2 in place.
        Collections.swap(channels, begin, end);
        notifyItemMoved(begin, end);
        return true;
    }

    @Override
    public void dismissItem(int position) {
        // Removes from the caller's list and animates only that row out.
        channels.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
            int position) {
        bindChannelHolder((RecyclerChannelHolder) holder, position);
    }

    @NonNull
    public RecyclerChannelHolder inflateViewHolder(@NonNull ViewGroup parent,
            int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.feed_channel_manage_item,
                parent, false);
        return new RecyclerChannelHolder(view);
    }

    public void bindChannelHolder(@NonNull RecyclerChannelHolder holder, int position) {
        if (channels != null) {
            IFeedChannel channel = channels.get(position);
            holder.titleView.setText(channel.getDisplayName());
            // The icon shows on unsubscribable channels in edit mode, and on every row when the
            // adapter is not editable.
            holder.actionIcon.setVisibility(editMode && channel.canUnsubscribe() || !editable
                    ? View.VISIBLE : View.GONE);
            // Editable adapters show the delete icon; the others show the add icon.
            holder.actionIcon.setImageResource(editable ? com.jalvivio.feed.R.drawable.feed_channel_delete :
                    com.jalvivio.feed.R.drawable.feed_channel_add);
            holder.itemView.setOnClickListener((v) -> {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after moves and removals. A row that is being removed reports
                // NO_POSITION and the click is ignored.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    onItemClicked(current, v);
                }
            });
            holder.itemView.setOnLongClickListener((v) -> {
                int current = holder.getAdapterPosition();
                return current != RecyclerView.NO_POSITION && onItemLongClicked(current, v);
            });
            // Storing this on the view lets onItemClicked and onItemLongClicked filter clicks
            // without looking up the channel.
            holder.itemView.setActivated(channel.canUnsubscribe());
        }
    }

    private void onItemClicked(int position, View v) {
        // In edit mode, taps on rows whose channel cannot be unsubscribed are ignored; outside
        // edit mode every tap is passed on.
        if (editMode && !v.isActivated()) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
    }

    private boolean onItemLongClicked(int position, View v) {
        // In either mode, long clicks reach the listener only for rows whose channel can be
        // unsubscribed. Returning false leaves the event unconsumed.
        if (itemLongClickListener != null && v.isActivated()) {
            return itemLongClickListener.onItemLongClick(v, position);
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    static class RecyclerChannelHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private ImageView actionIcon;

        public RecyclerChannelHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.channel_name);
            actionIcon = itemView.findViewById(smartisan.slide.R.id.action_icon);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(View view, int position);
    }
}
