/*
 * Backs a drag-sortable list of feed channels in one of two modes fixed at construction. In edit
 * mode each row shows a drag handle and a remove button, and the drag-sort callbacks reorder or
 * remove entries in the adapter's own list. Otherwise each row shows an add button, and addChannel
 * keeps the list ordered by id. Both buttons pass the row position to the single OnRemoveListener,
 * which decides what happens. setData replaces the whole contents.
 */
package com.draberen.flashim.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.messenger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import smartisan.tablet.dslv.DragSortListView;

public class ChannelListAdapter extends BaseAdapter implements DragSortListView.DragSortListener {

    private List<IFeedChannel> channels = new ArrayList<IFeedChannel>();

    private LayoutInflater inflater;

    private boolean editMode;

    public ChannelListAdapter(Context context, boolean editMode) {
        inflater = LayoutInflater.from(context);
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    public IFeedChannel getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the channel itself, so it follows the channel when drop moves it to
        // another row.
        return channels.get(position).getId();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListChannelHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.category_listitem, null);
            holder = new ListChannelHolder();
            holder.addButton = convertView.findViewById(R.id.item_add);
            holder.removeButton = convertView.findViewById(R.id.item_remove);
            holder.dragHandle = convertView.findViewById(R.id.item_drag);
            holder.titleView = convertView.findViewById(R.id.item_category);
            // The holder is stored on the view so that recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ListChannelHolder) convertView.getTag();
        }

        IFeedChannel channel = channels.get(position);
        holder.titleView.setText(channel.getDisplayName());
        if (editMode) {
            holder.addButton.setVisibility(View.GONE);
            holder.dragHandle.setVisibility(View.VISIBLE);
            holder.removeButton.setVisibility(View.VISIBLE);
            // The listener is set again on every bind because the captured position changes when a
            // row is recycled.
            holder.removeButton.setOnClickListener(v -> onDeleteClicked(position, v));
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.dragHandle.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);
            holder.addButton.setOnClickListener(v -> onAddClicked(position, v));

        }
        return convertView;
    }

    private void onDeleteClicked(int position, View v) {
        // The bound check ignores a click whose captured position no longer exists after the list
        // shrank. Nothing happens while no listener is set.
        if (removeListener != null && position < this.getCount()) {
            removeListener.onRemove(position);
        }
    }

    /**
     * Reports through the same OnRemoveListener as the remove button, so the listener gets the
     * position in either mode.
     */
    private void onAddClicked(int position, View v) {
        if (removeListener != null && position < this.getCount()) {
            removeListener.onRemove(position);
        }
    }

    private class ListChannelHolder {
        TextView titleView;

        ImageView dragHandle;

        ImageView removeButton;

        ImageView addButton;
    }

    /**
     * Intermediate drag steps are ignored; the list changes only when drop reports the final slot.
     */
    @Override
    public void drag(int which, int to) {
    }

    @Override
    public void drop(int which, int to) {
        // Removing first and then inserting at the target works in both directions. For example,
        // dropping index 0 onto 2 in [A,B,C] gives [B,C] and then [B,C,A].
        if (which != to) {
            IFeedChannel catalog = channels.remove(which);
            channels.add(to, catalog);
            notifyDataSetChanged();
        }
    }

    @Override
    public void remove(int position) {
        channels.remove(position);
        notifyDataSetChanged();
    }

    /**
     * In edit mode the new channel stays at the end, which keeps the order the user arranged.
     * Otherwise the whole list is re-sorted by ascending id.
     */
    public void addChannel(IFeedChannel category) {
        channels.add(category);
        if (!editMode) {
            Collections.sort(channels, (c1, c2) -> compareChannels(c1, c2));
        }
        notifyDataSetChanged();
    }

    /**
     * Null or equal channels compare as 0. Otherwise only the sign of the id difference counts:
     * ids 7 and 3 give 7-3=4, so 1, while 3 and 7 give -4, so -1.
     */
    private static int compareChannels(IFeedChannel c1, IFeedChannel c2) {
        if (c1 == null || c2 == null) {
            return 0;
        }
        if (c1.equals(c2)) {
            return 0;
        }
        return (c1.getId() - c2.getId()) > 0 ? 1 : -1;
    }

    private OnRemoveListener removeListener;

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    /**
     * Copies into the adapter's own list, so later changes to newChannels are not seen.
     */
    public void setData(List<IFeedChannel> newChannels) {
        channels.clear();
        channels.addAll(newChannels);
        notifyDataSetChanged();
    }

    /**
     * Receives the row position as it was at click time, from either row button.
     */
    public interface OnRemoveListener {
        void onRemove(int which);
    }
}
