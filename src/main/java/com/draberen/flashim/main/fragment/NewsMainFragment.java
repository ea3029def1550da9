/*
 * Hosts the news tab and switches its child fragments between the first-run picker and the
 * category pager, based on CategoryStore's initialization flag. showContent builds that switch as
 * a single transaction and runs from onTabCurrent. onActivityCreated calls onCurrent. setTitleBar
 * keeps the builder that updateTitleBar later fills: a settings icon once initialized, or a Skip
 * button before that which stores the default categories. Creation also starts an access-token
 * request, and the resume, pause and visibility callbacks go to a page tracker.
 */
package com.draberen.flashim.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.R;
import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.draberen.flashim.news.CategoryStore;
import com.draberen.flashim.main.activity.NewsMainSettingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import smartisan.cloud.im.page.PageLifecycleTracker;
import smartisan.toutiao.feed.api.FeedProxy;
import smartisan.toutiao.feed.api.NewsFeedApi;

public class NewsMainFragment extends MainTabFragment {
    private final String logTag = NewsMainFragment.class.getSimpleName();
    /**
     * These ids select a child in getFragment. getFragmentTag switches on the literals 0 and 1,
     * which must match these values.
     */
    private final int initialFragmentId = 0;
    private final int viewPagerFragmentId = 1;

    /**
     * Null until setTitleBar runs. updateTitleBar dereferences it, so setTitleBar must come before
     * any updateTitleBar call, including the one made by the picker's OK button.
     */
    private TitleBarOptions.Builder titleBarBuilder = null;

    private PageLifecycleTracker.Tracker pageTracker = new PageLifecycleTracker.Tracker();

    public NewsMainFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAccessToken();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    /**
     * Looks the child up by tag first, so repeated showContent calls reuse the attached instance.
     * A new instance comes back unattached, and the caller's transaction adds it.
     */
    private Fragment getFragment(final int whichFragment) {
        final String tag = getFragmentTag(whichFragment);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            switch (whichFragment) {
                case initialFragmentId:
                    fragment = NewsInitialFragment.newInstance();
                    break;
                case viewPagerFragmentId:
                    fragment = NewsViewPagerFragment.newInstance();
                    break;
                default:
                    throw new IllegalArgumentException("wrong fragment id");
            }
        }

        return fragment;
    }

    private static String getFragmentTag(final int whichFragment) {
        switch (whichFragment) {
            case 0:
                return NewsInitialFragment.logTag;

            case 1:
                return NewsViewPagerFragment.logTag;

            default:
                throw new IllegalArgumentException("wrong fragment id");
        }
    }

    public final void showContent() {
        // Initialized case: removes the picker if it is attached, places the pager once, and shows
        // the pager in the same commit.
        if (CategoryStore.isInitialized(getContext())) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Fragment fragment = getFragment(initialFragmentId);
            // getFragment never returns null. A freshly created picker is not added, so nothing is
            // removed for it.
            if (fragment != null && fragment.isAdded()) {
                transaction.remove(fragment);
            }

            NewsViewPagerFragment frag = (NewsViewPagerFragment) getFragment(viewPagerFragmentId);
            if (!frag.isAdded()) {
                // replace removes every fragment in the main_news_root container before adding the
                // pager.
                transaction.replace(R.id.main_news_root,
                        frag,
                        getFragmentTag(viewPagerFragmentId));
            }
            transaction.show(frag).commit();
        } else {
            // Not yet initialized: adds the picker only if it is not already attached, then shows
            // it.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            NewsInitialFragment frag = (NewsInitialFragment) getFragment(initialFragmentId);
            if (!frag.isAdded()) {
                transaction.add(R.id.main_news_root, frag, getFragmentTag(initialFragmentId));
            }
            transaction.show(frag).commit();
        }
    }

    @Override
    protected final void onTabCurrent() {
        showContent();
    }

    public void setTitleBar(TitleBarOptions.Builder builder) {
        titleBarBuilder = builder;
        updateTitleBar();
    }

    public final void updateTitleBar() {
        if (CategoryStore.isInitialized(getContext())) {
            // Once set up, the left action is a settings icon that opens NewsMainSettingActivity.
            titleBarBuilder.leftAction(new TitleBarOptions.ImageViewOption(smartisan.slide.R.drawable.nim_titlebar_setting_selector) {
                @Override
                public final void onClick(View view) {
                    NewsMainSettingActivity.start(NewsMainFragment.this.getContext());
                }
            });
            setTitleBar(smartisan.lstablet.R.id.toolbar, titleBarBuilder.build());
        } else {
            // Skip runs the same steps as the picker's OK button but stores the default list.
            // Calling updateTitleBar again then takes the initialized branch and swaps in the
            // settings icon.
            titleBarBuilder.leftAction(new TitleBarOptions.TextViewOption(smartisan.slide.R.drawable.nim_titlebar_standard_button_selector,
                    getString(smartisan.slide.R.string.btn_skip),
                    getResources().getDimensionPixelSize(smartisan.slide.R.dimen.title_bar_btn_text_size)) {
                @Override
                public final void onClick(View view) {
                    CategoryStore.saveSelectedList(NewsMainFragment.this.getContext(), CategoryStore.getDefaultList());
                    CategoryStore.setInitialization(NewsMainFragment.this.getContext());
                    NewsMainFragment.this.updateTitleBar();
                    NewsMainFragment.this.showContent();
                }
            });
            setTitleBar(smartisan.lstablet.R.id.toolbar, titleBarBuilder.build());
            // Casts the host activity to UI. A text left view gets 20.5 dp of horizontal padding
            // on each side.
            if (((UI) getActivity()).getTitleBar().getLeftView() instanceof TextView) {
                (((TextView) ((UI) getActivity()).getTitleBar().getLeftView())).setPadding(ScreenUtil.dip2px(20.5f),
                        0, ScreenUtil.dip2px(20.5f), 0);
            }
        }
    }

    private void getAccessToken() {
        // Starts the token request as soon as the tab is created. Both callbacks are empty, so
        // neither the result nor a failure is acted on here.
        FeedProxy.getInstance(getContext()).getAccessToken(new Callback<NewsFeedApi.AccessTokenResponse>() {
            @Override
            public void onResponse(Call<NewsFeedApi.AccessTokenResponse> call, Response<NewsFeedApi.AccessTokenResponse> response) {

            }

            @Override
            public void onFailure(Call<NewsFeedApi.AccessTokenResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page tracker gets resume, pause and visibility events. Visibility events carry this
        // class's simple name.
        pageTracker.onPageResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageTracker.onPagePause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageTracker.onVisibilityChanged(isVisibleToUser, NewsMainFragment.this.getClass().getSimpleName());
    }
}
