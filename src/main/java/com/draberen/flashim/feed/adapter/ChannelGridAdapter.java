/*
 * Shows a fixed list of feed channels as a grid of toggleable cells and reports which ones the
 * user has checked. The constructor wraps each channel in a GridItem whose checked flag starts
 * false. setCheck flips one flag and redraws, and getView shows the flag as the state view's
 * selected state. getSelectList gathers the checked channels in their original order.
 */
package com.draberen.flashim.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.messenger.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelGridAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Kept in the order the channels were passed in; getView, setCheck and getItem all index into
     * it by position. It is a new list, so later changes to the caller's list are not seen.
     */
    private List<GridItem> items;

    public ChannelGridAdapter(Context context, List<IFeedChannel> channels) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = wrapItems(channels);
    }

    private List<GridItem> wrapItems(List<IFeedChannel> channels) {
        List<GridItem> items = new ArrayList<GridItem>(channels.size());
        for (IFeedChannel c : channels) {
            items.add(new GridItem(c));
        }
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which stays stable because the list never changes size
        // after construction.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        // A recycled cell is fully rebound below, so reuse only saves the inflation.
        if (convertView == null) {
            view = inflater.inflate(R.layout.news_grid_view_item, null);
        } else {
            view = convertView;
        }
        TextView titleView = view.findViewById(R.id.tv_item);
        View stateView = view.findViewById(R.id.item_state_view);

        titleView.setText(items.get(position).channel.getDisplayName());
        stateView.setSelected(items.get(position).checked);
        return view;
    }

    /**
     * Toggles rather than sets: calling it twice with position 2 leaves that cell unchecked again.
     * A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
     */
    public void setCheck(int position) {
        GridItem item = items.get(position);
        item.checked = !item.checked;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, so the caller may change it freely; it is empty when nothing
     * is checked.
     */
    public List<IFeedChannel> getSelectList() {
        List<IFeedChannel> selectList = new ArrayList<IFeedChannel>();
        for (GridItem item : items) {
            if (item.checked) {
                selectList.add(item.channel);
            }
        }
        return selectList;
    }

    private class GridItem {

        private boolean checked = false;

        private IFeedChannel channel;

        public GridItem(IFeedChannel channel) {
            this.channel = channel;
        }
    }
}
