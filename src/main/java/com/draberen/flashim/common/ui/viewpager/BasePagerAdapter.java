/*
 * A FragmentPagerAdapter whose pages are the MainTabFragment objects held in the fragments array.
 * getItem returns the slot for a position as it stands, so the array must be filled before the
 * pager asks for a page. The adapter does not listen to the pager itself; whoever does must pass
 * page changes to onPageSelected. That method tells the tab that was current that it is no longer
 * selected, then tells the new one that it is.
 */
package com.draberen.flashim.common.ui.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.draberen.flashim.main.fragment.MainTabFragment;

/**
 * A pager of tab fragments that tells each tab when it becomes the current one and when it stops
 * being it.
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    protected final MainTabFragment[] fragments;

    protected final Context context;

    protected final ViewPager pager;

    /**
     * Starts at the pager's current item, or -1 without a pager; getTab(-1) is null, so the first
     * change only selects the new tab.
     */
    private int lastPosition;

    public BasePagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new MainTabFragment[count];
        this.context = context;
        this.pager = pager;
        this.lastPosition = pager != null ? pager.getCurrentItem() : -1;
    }

    /** How many tabs the pager keeps alive on each side of the current one. */
    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public MainTabFragment getTab(int position) {
        // Out-of-range positions, including -1, give null instead of throwing, so callers need no
        // bounds check of their own.
        if (position < 0 || position >= fragments.length) {
            return null;
        }
        return fragments[position];
    }

    public boolean isCurrent(MainTabFragment fragment) {
        return pager != null && getTab(pager.getCurrentItem()) == fragment;
    }

    public void onPageSelected(int position) {
        // A repeated position is ignored, so a tab is not told twice. For example, going from 0 to
        // 2 calls tab 0's onTabUnselected and then tab 2's onTabSelected.
        if (position == lastPosition) {
            return;
        }
        MainTabFragment last = getTab(lastPosition);
        if (last != null) {
            last.onTabUnselected();
        }
        lastPosition = position;
        MainTabFragment current = getTab(position);
        if (current != null) {
            current.onTabSelected();
        }
    }
}
