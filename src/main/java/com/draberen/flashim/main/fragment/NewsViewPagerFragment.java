/*
 * Shows the selected categories as swipeable pages, with a scrolling strip of radio-button tabs
 * that stays in sync in both directions. Checking a tab moves the pager and makes that tab bold.
 * Selecting a page checks its tab and scrolls the strip toward the screen centre. onResume reloads
 * the selection from CategoryStore and rebuilds both adapters only if the list changed or no pager
 * adapter exists yet, so selection changes saved elsewhere appear when the fragment resumes.
 */
package com.draberen.flashim.main.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvivio.messenger.R;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.draberen.flashim.news.CategoryStore;
import com.draberen.flashim.main.adapter.NewsPagerAdapter;
import com.draberen.flashim.main.adapter.NewsTabAdapter;
import com.draberen.flashim.main.adapter.NewsTabRadioGroup;

import java.util.ArrayList;
import java.util.List;

import smartisan.toutiao.feed.api.NewsFeedApi;

public class NewsViewPagerFragment extends Fragment {
    public static final String logTag = NewsViewPagerFragment.class.getSimpleName();

    ViewPager viewPager;

    NewsTabRadioGroup tabGroup;

    HorizontalScrollView tabScroll;

    /**
     * When non-null, it receives each pager event forwarded by the internal listener.
     */
    ViewPager.OnPageChangeListener pageListener;

    /**
     * Index of the last selected page. onPageSelected compares it with the new index to tell the
     * direction of movement.
     */
    int currentPosition = 0;

    public static Fragment newInstance() {
        return new NewsViewPagerFragment();
    }

    private List<NewsFeedApi.NewsCategory> categories = new ArrayList<>(0);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_viewpager_tab, container, false);
        viewPager = view.findViewById(R.id.news_view_pager);
        tabGroup = view.findViewById(R.id.interest_radiogroup);
        tabScroll = view.findViewById(R.id.header_scrollview);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resets every tab to the default typeface, then bolds the checked one and moves
                // the pager to the same index. This relies on tab child order matching page order.
                if (group.getChildCount() > 0) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        ((RadioButton) group.getChildAt(i)).setTypeface(Typeface.DEFAULT);
                        if (group.getChildAt(i).getId() == checkedId) {
                            viewPager.setCurrentItem(i);
                            ((RadioButton) group.getChildAt(i)).setTypeface(Typeface.DEFAULT_BOLD);
                        }
                    }
                }
            }
        });
        // ViewPager treats limits below 1 as 1, so the pages next to the current one are still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(i);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(i, v, i2);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Skips pages whose tab does not exist yet, for example while the tab strip is
                // behind the pager.
                if (tabGroup.getChildAt(i) != null) {
                    ((RadioButton) tabGroup.getChildAt(i)).setChecked(true);
                    int[] location = new int[2];
                    tabGroup.getChildAt(i).getLocationOnScreen(location);
                    // x is the tab's centre on screen. On a 1080 px screen, moving right to a tab
                    // centred at 800 scrolls the strip by 800 - 540 = 260 px. Moving left to a tab
                    // centred at 300 scrolls it by -240 px.
                    int x = location[0] + tabGroup.getChildAt(i).getWidth() / 2;
                    final int width = getResources().getDisplayMetrics().widthPixels;
                    if (x >= width / 2 && currentPosition < i) {
                        tabScroll.smoothScrollBy(x - width / 2, 0);
                    }
                    if (x <= width / 2 && currentPosition > i) {
                        tabScroll.smoothScrollBy(x - width / 2, 0);
                    }

                    currentPosition = i;
                    if (pageListener != null) {
                        pageListener.onPageSelected(i);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<NewsFeedApi.NewsCategory> newList = CategoryStore.getSelectedList(getContext());
        List<NewsFeedApi.NewsCategory> oldList = categories;
        boolean same = false;
        // The id strings are compared only when the sizes match, because different sizes already
        // mean the list changed.
        if (oldList.size() == newList.size()) {
            String oldIds = CategoryStore.joinCategories(oldList);
            String newIds = CategoryStore.joinCategories(newList);
            same = TextUtils.equals(oldIds, newIds);
        }
        // Skipping also requires an existing adapter, so the first resume always builds the pages
        // even when both lists are empty.
        if (same && viewPager.getAdapter() != null) {
            LogUtil.d(logTag, "Didn't update category list");
        } else {
            categories = newList;
            NewsPagerAdapter pagerAdapter;
            if (viewPager.getAdapter() == null) {
                pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter = (NewsPagerAdapter) viewPager.getAdapter();
            }
            // The pager adapter and the tab adapter share the same list, so pages and tabs keep
            // the same order.
            pagerAdapter.setCategory(categories);

            NewsTabAdapter tabAdapter;
            if (tabGroup.getAdapter() == null) {
                tabAdapter = new NewsTabAdapter(getContext());
                tabGroup.setAdapter(tabAdapter);
            } else {
                tabAdapter = (NewsTabAdapter) tabGroup.getAdapter();
            }
            // Sets the list on the tab adapter, then refresh rebuilds the radio buttons from it.
            tabAdapter.categories = categories;
            tabAdapter.refresh();
        }
    }
}
