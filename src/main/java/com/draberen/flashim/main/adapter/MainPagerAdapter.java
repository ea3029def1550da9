/*
 * Builds the main screen's tab pages, one per MainTab, and stores each in the inherited fragments
 * array at the tab's order index. The constructor reuses any fragment of the tab's class that the
 * FragmentManager already holds and creates only the missing ones. Each page is then given this
 * adapter through setState and its tab through setTabType. The page count, cache count and titles
 * all come from MainTab.
 */
package com.draberen.flashim.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.draberen.flashim.common.ui.viewpager.BasePagerAdapter;
import com.draberen.flashim.main.fragment.MainTabFragment;
import com.draberen.flashim.main.tab.MainTab;

import java.util.List;

public class MainPagerAdapter extends BasePagerAdapter {


    @Override
    public int getCacheCount() {
        return MainTab.getTabs().length;
    }

    /**
     * Constructor of <code>MainPagerAdapter</code>.
     *
     * @param fm Fragment manager
     */
    public MainPagerAdapter(FragmentManager fm, Context context, ViewPager mViewPager) {
        super(fm, MainTab.getTabs().length, context.getApplicationContext(), mViewPager);
        //初始化Fragment
        for (MainTab tab : MainTab.getTabs()) {
            MainTabFragment f = null;
            try {
                //获取所有加载的Fragment
                List<Fragment> fragmentList = fm.getFragments();
                if (fragmentList != null) {
                    for (Fragment fragment : fragmentList) {
                        // Only an exact class match is reused, so a subclass of the tab's fragment
                        // class is skipped, and the first match wins.
                        if (fragment.getClass() == tab.fragmentClass) {
                            f = (MainTabFragment) fragment;
                            break;
                        }
                    }
                }
                if (f == null) {
                    // newInstance needs an accessible no-argument constructor; if it fails, the
                    // exception is printed and that tab's slot in fragments stays empty.
                    f = tab.fragmentClass.newInstance();
                }
                f.setState(this);
                f.setTabType(tab);
                fragments[tab.order] = f;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getCount() {
        return MainTab.getTabs().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MainTab mainTab = MainTab.findByOrder(position);
        // A position with no tab, or a tab with no title resource, gives an empty title instead of
        // a lookup of resource id 0.
        int titleId = mainTab != null ? mainTab.titleRes : 0;
        return titleId != 0 ? context.getText(titleId) : "";
    }

}
