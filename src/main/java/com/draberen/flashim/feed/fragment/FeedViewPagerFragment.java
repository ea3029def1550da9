/*
 * Reads the feed type from its arguments and inflates a horizontal strip of radio tabs above a
 * ViewPager. The two are wired both ways: checking a tab moves the pager, and a page change checks
 * its tab, scrolls the strip and records the shown channel's id in the static currentChannelId.
 * Channels are read through ChannelUtils on every resume. When the saved list differs by name or
 * order from the one held, both adapters get the new list and the pager returns to the first page.
 */
package com.draberen.flashim.feed.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.messenger.R;
import com.draberen.flashim.feed.ChannelUtils;
import com.draberen.flashim.feed.adapter.ChannelPagerAdapter;
import com.draberen.flashim.feed.adapter.ChannelRadioAdapter;
import com.draberen.flashim.main.adapter.NewsTabRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The news channels as tabs over a pager of their lists. Tabs and pages are rebuilt on resume only
 * when the saved channel choice changed.
 */
public class FeedViewPagerFragment extends Fragment {
    public static final String TAG = FeedViewPagerFragment.class.getSimpleName();

    /** The id of the channel whose page is shown; ad views report themselves only on that page. */
    public static long currentChannelId = -1;

    private ViewPager viewPager;
    private NewsTabRadioGroup tabGroup;
    private HorizontalScrollView tabScroll;
    private ChannelPagerAdapter pagerAdapter;
    private ChannelRadioAdapter tabAdapter;
    /**
     * Starts empty, so the first resume with any non-empty selection builds the tabs and pages. An
     * empty selection matches this list and builds nothing.
     */
    private List<IFeedChannel> channels = new ArrayList<>();
    private int feedType;
    /**
     * The index of the last selected page, compared with the new one to tell which way the user
     * moved.
     */
    private int currentPosition;

    public static FeedViewPagerFragment newInstance(int feedType) {
        FeedViewPagerFragment fragment = new FeedViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("FEED_TYPE", feedType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments mean feed type 0, the reader's channels.
        feedType = getArguments() == null ? 0 : getArguments().getInt("FEED_TYPE");
        View view = inflater.inflate(R.layout.news_viewpager_tab, container, false);
        viewPager = view.findViewById(R.id.news_view_pager);
        tabGroup = view.findViewById(R.id.interest_radiogroup);
        tabScroll = view.findViewById(R.id.header_scrollview);
        // Child index i is taken as page index i, so the tab order must match the channel order.
        // The checked tab turns bold and every other tab turns back to normal.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton button = (RadioButton) group.getChildAt(i);
                boolean checked = button.getId() == checkedId;
                button.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                if (checked) {
                    viewPager.setCurrentItem(i);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onChannelShown(position);
                View tab = tabGroup.getChildAt(position);
                if (tab == null) {
                    return;
                }
                ((RadioButton) tab).setChecked(true);
                // Keeps the checked tab near the middle of the strip.
                int[] location = new int[2];
                tab.getLocationOnScreen(location);
                // x is the centre of the tab, in screen pixels.
                int x = location[0] + tab.getWidth() / 2;
                int width = getResources().getDisplayMetrics().widthPixels;
                // Scrolls only when the tab lies past the middle in the direction of travel. On a
                // 1080-pixel screen, moving right to a tab centred at 800 scrolls by 800 − 540 =
                // 260; moving left to that same tab does not scroll.
                if ((x >= width / 2 && currentPosition < position) || (x <= width / 2 && currentPosition > position)) {
                    tabScroll.smoothScrollBy(x - width / 2, 0);
                }
                // Stored after the comparison so that the next selection is measured against this
                // page.
                currentPosition = position;
            }
        });
        // The pager adapter builds each channel's page for the feed type; its pages are child
        // fragments of this one.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), feedType);
        viewPager.setAdapter(pagerAdapter);
        tabAdapter = new ChannelRadioAdapter(getContext());
        tabGroup.setAdapter(tabAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a selection saved while this fragment was paused appears on
        // return.
        List<IFeedChannel> selected = ChannelUtils.getSelectedChannels(getContext(), feedType);
        // Equal names in equal order leave the tabs, the pages and the current position untouched.
        if (ChannelUtils.isSameChannels(channels, selected)) {
            return;
        }
        channels = selected;
        pagerAdapter.setCategory(channels);
        tabAdapter.setChannels(channels);
        currentPosition = 0;
        viewPager.setCurrentItem(0, false);
        // ViewPager may not report a selection when it is already at page 0, so the shown channel
        // id is set directly.
        onChannelShown(0);
    }

    private void onChannelShown(int position) {
        // An index past the list, as with no channels, gives -1.
        currentChannelId = position < channels.size() ? channels.get(position).getId() : -1;
    }

    /** The page of the channel shown now, once the pager has set one. */
    public Fragment getCurrentPage() {
        // Null before onCreateView has made the adapter.
        return pagerAdapter == null ? null : pagerAdapter.getCurrentPage();
    }
}
