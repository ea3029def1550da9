/*
 * Shows text from the rapid screen as a web search result and offers a settings page of search
 * categories. show inflates the web_search_result layout into the rapid view's root on first use,
 * loads the search when the network is available, and slides the layout up from below.
 * showSettingPage does the same with the category list. Lifecycle, back-press and activity-result
 * calls are passed on to the WebSearchLayout once it exists, and reset hides both views before the
 * next show.
 */
package com.netease.nim.uikit.business.greenchannel.rapid;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.websearch.GlobalSearchCategoryView;
import com.netease.nim.uikit.business.websearch.WebSearchLayout;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.File;

public class IMRapidResultSearchPresent extends IMRapidResultPresent implements WebSearchLayout.ViewListener {

    /**
     * onActivityResult forwards results with this request code to the web layout and ignores all
     * other codes.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private WebSearchLayout mWebSearchLayout;
    private GlobalSearchCategoryView mGlobalSearchCategoryView;

    public IMRapidResultSearchPresent(IMRapidResultView view) {
        attachView(view);
    }

    private void enterTarget(final View target, final boolean isEnter) {
        // On enter the view slides from its measured height to translation 0; on exit it slides
        // from 0 to that height and is then set GONE. For example, a 600 px tall view enters from
        // translationY 600 to 0 over 300 ms. The height must already be measured, which is why
        // callers post before calling this.
        final int begin = isEnter ? target.getMeasuredHeight() : 0;
        @SuppressWarnings("ObjectAnimatorBinding")
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", begin, isEnter ? 0 : target.getMeasuredHeight());
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The start offset is applied before the view becomes visible, so it appears at
                // the start of the slide.
                target.setTranslationY(begin);
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isEnter) {
                    target.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public Activity getActivityContext() {
        // Returns null when no view is attached, for example after onDestroy has detached it.
        return getRapidView() == null ? null : getRapidView().getActivity();
    }

    private void initGlobalSearchView() {
        if (mGlobalSearchCategoryView == null) {
            ViewGroup rootView = getRapidView().getRootView();
            // Inflating with rootView as parent attaches the layout to it, and the null check
            // above means this happens only once.
            View.inflate(rootView.getContext(), R.layout.sticky_options_list_layout, rootView);
            mGlobalSearchCategoryView = (GlobalSearchCategoryView) rootView.findViewById(R.id.search_category_root);
            // INVISIBLE, unlike GONE, keeps the view laid out, so enterTarget reads a real
            // measured height.
            mGlobalSearchCategoryView.setVisibility(View.INVISIBLE);
            mGlobalSearchCategoryView.register(new GlobalSearchCategoryView.GlobalSearchListener() {
                @Override
                public void back() {
                    enterTarget(mGlobalSearchCategoryView, false);
                }
            });
        }
    }

    public void initResultLayout() {
        if (mWebSearchLayout == null) {
            // With no view attached nothing is built, and mWebSearchLayout stays null.
            if (getRapidView() == null) {
                return;
            }
            LayoutInflater.from(NimUIKit.getContext()).inflate(R.layout.web_search_result, getRapidView().getRootView());

            mWebSearchLayout = (WebSearchLayout) getRapidView().getRootView().findViewById(R.id.web_parent);
            mWebSearchLayout.setViewListener(this);
            mWebSearchLayout.init();
        }
    }

    private void loadWebSearchResult(String text) {
        initResultLayout();
        if (mWebSearchLayout != null) {
            // When offline, the layout is still built but no search is loaded.
            if (NetworkUtil.isNetAvailable(NimUIKit.getContext())) {
                mWebSearchLayout.setSearchText(text);
                mWebSearchLayout.loadUrl();
            }
        }
    }

    @Override
    public boolean onBackPress() {
        // A visible category page consumes the back press by sliding out; otherwise the base
        // default of false is returned.
        if (mGlobalSearchCategoryView != null && mGlobalSearchCategoryView.getVisibility() == View.VISIBLE) {
            enterTarget(mGlobalSearchCategoryView, false);
            return true;
        }
        return super.onBackPress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_FILE:
                if (mWebSearchLayout != null) {
                    mWebSearchLayout.onActivityResult(resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebSearchLayout != null) {
            mWebSearchLayout.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebSearchLayout != null) {
            mWebSearchLayout.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebSearchLayout != null) {
            mWebSearchLayout.onResume();
        }

        // The category list is refreshed on resume only while it is on screen.
        if (mGlobalSearchCategoryView != null && mGlobalSearchCategoryView.getVisibility() == View.VISIBLE) {
            mGlobalSearchCategoryView.refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebSearchLayout != null) {
            mWebSearchLayout.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mWebSearchLayout != null) {
            mWebSearchLayout.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void show(String msg, File sourceData, Rect fromRect) {

        // A visible settings page is hidden at once, without animation, before the result slides
        // in.
        if (mGlobalSearchCategoryView != null && mGlobalSearchCategoryView.getVisibility() == View.VISIBLE) {
            mGlobalSearchCategoryView.setVisibility(View.GONE);
        }

        loadWebSearchResult(msg);
        // Making the layout INVISIBLE and posting the slide lets it be measured before enterTarget
        // reads its height.
        mWebSearchLayout.setVisibility(View.INVISIBLE);
        mWebSearchLayout.post(new Runnable() {
            @Override
            public void run() {
                enterTarget(mWebSearchLayout, true);
            }
        });
    }

    @Override
    public void reset(){
        if(mWebSearchLayout != null) {
            // The web layout is made INVISIBLE, so it stays measured, while the category view is
            // made GONE.
            mWebSearchLayout.setVisibility(View.INVISIBLE);
        }

        if (mGlobalSearchCategoryView != null) {
            mGlobalSearchCategoryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSettingPage() {
        if(getRapidView() != null) {
            initGlobalSearchView();
            showGlobalSearchView();
        }
    }

    private void showGlobalSearchView() {
        // Posting runs the refresh and the slide after the newly inflated view has been laid out.
        mGlobalSearchCategoryView.post(new Runnable() {
            @Override
            public void run() {
                mGlobalSearchCategoryView.refresh();
                enterTarget(mGlobalSearchCategoryView, true);
            }
        });
    }
}
