package com.draberen.flashim.main.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draberen.flashim.discovery.PostTabFragment;
import com.draberen.flashim.event.ContactEvent;
import com.draberen.flashim.main.activity.WebViewFragment;
import com.draberen.flashim.main.adapter.FragmentListPagerAdapter;
import com.draberen.flashim.main.tab.MainTab;
import com.jalvivio.feed.INews;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import smartisan.slide.view.widget.LSViewPager;

/**
 * The main screen after login: a pager whose first page is HomeFragment (the tabs) and whose
 * second page is the news article or topic post opened from it, and the tab bar below.
 */
public class MainFragment extends TFragment {

    private static final int PAGE_HOME = 0;
    private static final int PAGE_DETAIL = 1;

    private LSViewPager mainPager;
    private FragmentListPagerAdapter pagerAdapter;
    private LinearLayout tabBar;
    private final List<View> tabViews = new ArrayList<>();

    private HomeFragment homeFragment;
    private WebViewFragment webViewFragment;
    private PostTabFragment postFragment;

    public MainFragment() {
        setContainerId(R.id.welcome_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeFragment = new HomeFragment();
        webViewFragment = new WebViewFragment();
        List<Fragment> pages = new ArrayList<>();
        pages.add(homeFragment);
        pages.add(webViewFragment);

        mainPager = (LSViewPager) findView(R.id.main_pager);
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pages);
        mainPager.setAdapter(pagerAdapter);
        // The detail page is reached by opening an article or post, and left by back or a swipe.
        mainPager.setSlideEnable(false);
        mainPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mainPager.setSlideEnable(position != PAGE_HOME);
                setTabBarVisible(position == PAGE_HOME);
                // An article or topic page has its own title bar in place of the tabs' one.
                getActivity().findViewById(R.id.toolbar).setVisibility(position == PAGE_HOME ? View.VISIBLE : View.GONE);
                // A search left open on the chats tab slid the screen up by that bar's height: it
                // ends, and the screen slides back, so that the page's bar shows.
                if (position != PAGE_HOME && homeFragment.getView() != null) {
                    homeFragment.refreshCurrentChild();
                }
            }
        });

        tabBar = (LinearLayout) findView(R.id.main_tab_bar);
        initTabBar();

        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean("from_new_friend", false)) {
                showNewFriendTab();
            } else if (args.getBoolean("from_oma_notification", false)) {
                showPost(args);
            }
        }
    }

    /**
     * Results of the screens the tabs' title bar (the '+' menu) or a tab started go on to
     * HomeFragment and the tabs beside it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child == homeFragment || child instanceof MainTabFragment) {
                child.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initTabBar() {
        tabBar.removeAllViews();
        tabViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final MainTab tab : MainTab.getTabs()) {
            View item = inflater.inflate(R.layout.main_tab_item, tabBar, false);
            ((ImageView) item.findViewById(R.id.tab_icon)).setImageResource(tab.iconRes);
            ((TextView) item.findViewById(R.id.tab_title)).setText(tab.titleRes);
            item.setOnClickListener(v -> selectHomeItem(tab.order));
            tabBar.addView(item);
            tabViews.add(item);
        }
        updateTabBar(PAGE_HOME);
    }

    private void updateTabBar(int selected) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == selected);
        }
    }

    public void selectHomeItem(MainTab tab) {
        for (MainTab item : MainTab.getTabs()) {
            if (item == tab) {
                selectHomeItem(tab.order);
                return;
            }
        }
    }

    public void selectHomeItem(int index) {
        selectHomeItem(index, true);
    }

    /** Picks the tab; with showHome false, an article or topic page showing over the tabs stays. */
    public void selectHomeItem(int index, boolean showHome) {
        if (homeFragment == null || index < 0 || index >= MainTab.getTabs().length) {
            return;
        }
        if (showHome) {
            showHomeTab();
        }
        if (homeFragment.getView() != null) {
            homeFragment.selectTab(index);
        }
        updateTabBar(index);
    }

    public void showHomeTab() {
        if (mainPager != null) {
            mainPager.setCurrentItem(PAGE_HOME);
        }
    }

    public void showNewFriendTab() {
        selectHomeItem(MainTab.CONTACT);
        EventBus.getDefault().post(new ContactEvent(ContactEvent.TYPE_NEW_FRIEND));
    }

    /** Opens a news article over the tabs; null goes back to the tabs. */
    public void showNews(INews news) {
        if (mainPager == null) {
            return;
        }
        if (news == null) {
            showHomeTab();
            return;
        }
        showDetail(webViewFragment);
        webViewFragment.setNews(news);
    }

    /** Opens the topic post the bundle names over the tabs; null goes back to the tabs. */
    public void showPost(Bundle bundle) {
        if (mainPager == null) {
            return;
        }
        if (bundle == null) {
            showHomeTab();
            return;
        }
        postFragment = new PostTabFragment();
        postFragment.setArguments(bundle);
        showDetail(postFragment);
    }

    private void showDetail(Fragment detail) {
        List<Fragment> pages = new ArrayList<>();
        pages.add(homeFragment);
        pages.add(detail);
        if (pagerAdapter.getFragmentList().get(PAGE_DETAIL) != detail) {
            pagerAdapter.setFragmentList(pages);
        }
        mainPager.setCurrentItem(PAGE_DETAIL, false);
        getChildFragmentManager().executePendingTransactions();
    }

    /** The current tab consumed the back press. */
    public boolean handleBackPress() {
        return homeFragment != null && mainPager != null
                && mainPager.getCurrentItem() == PAGE_HOME && homeFragment.canChildHandleBack();
    }

    public void refreshHome() {
        if (homeFragment != null) {
            homeFragment.refreshCurrentChild();
        }
    }

    public boolean handleWebBack() {
        if (mainPager != null && mainPager.getCurrentItem() == PAGE_DETAIL
                && pagerAdapter.getFragmentList().get(PAGE_DETAIL) == webViewFragment) {
            showNews(null);
            return true;
        }
        return false;
    }

    public boolean handlePostBack() {
        if (mainPager != null && mainPager.getCurrentItem() == PAGE_DETAIL
                && pagerAdapter.getFragmentList().get(PAGE_DETAIL) == postFragment) {
            showPost(null);
            return true;
        }
        return false;
    }

    public void setSlideEnable(boolean enable) {
        if (mainPager != null) {
            mainPager.setSlideEnable(enable);
        }
    }

    public void setTabBarVisible(boolean visible) {
        if (tabBar != null) {
            tabBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            tabBar.setTranslationY(0);
        }
    }

    /** Above the tab bar the pager ends where the bar begins; otherwise it runs under it. */
    public void setPagerAboveTabBar(boolean above) {
        if (mainPager == null || tabBar == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mainPager.getLayoutParams();
        lp.bottomMargin = above ? getResources().getDimensionPixelSize(R.dimen.main_tab_bar_height) : 0;
        mainPager.setLayoutParams(lp);
    }

    public void animateTabBar(boolean visible, Animator.AnimatorListener listener) {
        if (tabBar == null) {
            return;
        }
        tabBar.setVisibility(View.VISIBLE);
        tabBar.animate()
                .translationY(visible ? 0 : tabBar.getHeight())
                .setListener(listener)
                .start();
    }
}
