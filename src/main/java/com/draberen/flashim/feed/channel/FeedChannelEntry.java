/*
 * Pairs a feed channel with an integer index; both are set once in the constructor, and no setter
 * changes them afterwards.
 */
package com.draberen.flashim.feed.channel;

import com.jalvivio.feed.IFeedChannel;

public class FeedChannelEntry {

    private IFeedChannel channel;
    private int index;

    public FeedChannelEntry(IFeedChannel channel, int index) {
        this.channel = channel;
        this.index = index;
    }

    public IFeedChannel getChannel() {
        return channel;
    }

    public int getIndex() {
        return index;
    }
}
