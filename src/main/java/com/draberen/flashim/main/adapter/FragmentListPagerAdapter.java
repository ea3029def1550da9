/*
 * Pages through a caller-supplied list of fragments, and setFragmentList replaces that list's
 * contents and tells the pager to rebuild. getItemPosition returns POSITION_NONE for every page
 * that is not a HomeFragment, so after a change those pages are destroyed and recreated, while
 * HomeFragment pages keep the default position handling.
 */
package com.draberen.flashim.main.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.draberen.flashim.main.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments=new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list object itself, so setFragmentList and any outside change to that
        // list affect the same contents.
        this.fragments=fragments;
    }

    public void setFragmentList(List<Fragment> fragments){
        // Copies first because the argument may be this same list; clearing before addAll would
        // then empty both and leave no pages.
        List<Fragment> newFragments = new ArrayList<>(fragments);
        this.fragments.clear();
        this.fragments.addAll(newFragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public List<Fragment> getFragmentList(){
        return this.fragments;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof HomeFragment) {
            return super.getItemPosition(object);
        }
        return PagerAdapter.POSITION_NONE;

    }
}
