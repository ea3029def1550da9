/*
 * Turns a list of feed channels into radio-button tabs for the NewsTabAdapter base class, one
 * button per channel labelled with its display name. setChannels swaps in the list and calls
 * notifyChanged so the tabs are rebuilt, and getTabItem returns the channel behind a tab.
 */
package com.draberen.flashim.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.messenger.R;
import com.draberen.flashim.main.adapter.NewsTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelRadioAdapter extends NewsTabAdapter {

    private List<IFeedChannel> channels = new ArrayList<IFeedChannel>();

    private LayoutInflater inflater;

    public ChannelRadioAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    /**
     * Returns null, instead of throwing, when the list is null or the position is at or past its
     * end.
     */
    public IFeedChannel getChannel(int position) {
        if (channels != null && position < channels.size()) {
            return channels.get(position);
        }
        return null;
    }

    /**
     * Inflates a new button on every call and returns null when there is no channel at the
     * position.
     */
    @Override
    public RadioButton getTabButton(int position) {
        IFeedChannel category = getChannel(position);
        if (category != null) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.radio_button, null);
            button.setText(category.getDisplayName());
            return button;
        }
        return null;
    }

    @Override
    public Object getTabItem(int position) {
        return getChannel(position);
    }

    public void setChannels(List<IFeedChannel> channels) {
        // Keeps the caller's list itself, not a copy. A null list is accepted, and getCount treats
        // it as empty.
        this.channels = channels;
        notifyChanged();
    }

}
