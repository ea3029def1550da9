/*
 * Supplies one fragment per feed channel to a view pager, building each page from its channel and
 * the feed type fixed at construction. setCategory replaces the channel list. Because
 * getItemPosition always answers POSITION_NONE, every existing page is then discarded and rebuilt.
 * setPrimaryItem records the page being shown so getCurrentPage can return it.
 */
package com.draberen.flashim.feed.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jalvivio.feed.IFeedChannel;
import com.draberen.flashim.feed.fragment.FeedListFragment;
import com.draberen.flashim.feed.fragment.NeteaseFeedFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<IFeedChannel> channels = new ArrayList<IFeedChannel>();

    private int feedType;

    private Fragment currentFragment;

    public ChannelPagerAdapter(FragmentManager fm, int feedType) {
        super(fm);
        this.feedType = feedType;
    }

    /**
     * Treating every page as gone makes the pager recreate all fragments on each
     * notifyDataSetChanged, so a new channel list is never shown with stale pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,
            Object object) {
        super.setPrimaryItem(container, position, object);
        // Null until the pager sets a primary item for the first time, so getCurrentPage can
        // return null before the first page is shown.
        currentFragment = (Fragment) object;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment;
        IFeedChannel channel = channels.get(pos);
        // feed types 0 and 2 share the list fragment, type 1 uses the Netease fragment
        switch (feedType) {
            case 0:
            case 2:
                fragment = FeedListFragment.newInstance(feedType, channel);
                break;
            case 1:
                fragment = NeteaseFeedFragment.newInstance(channel);
                break;
            default:
                // An unsupported feed type fails here, when the first page is built, and not in
                // the constructor.
                throw new IllegalArgumentException();
        }
        return fragment;
    }

    public Fragment getCurrentPage() {
        return currentFragment;
    }

    /**
     * Copies the given list, so the caller may change it afterwards without affecting the pages.
     */
    public void setCategory(List<IFeedChannel> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }
}
