/*
 * Presenter that runs web searches inside the host's root view and shows a category list over it.
 * sendRecord hides the category list, inflates the result layout on first use, runs a search when
 * the network is up and slides the layout in. showResults inflates the category list on first use
 * and slides it up, and back presses or its back button slide it down. Lifecycle calls, saved
 * state and activity results go first to the superclass and then to the result layout once it
 * exists.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.floating;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.websearch.GlobalSearchCategoryView;
import com.jalvivio.messenger.uikit.business.websearch.WebSearchLayout;
import com.draberen.libstyle.NetworkUtil;

import java.io.File;

/**
 * 网页搜索视图逻辑实现类
 */
public class WebSearchPanel extends RapidPresenter implements WebSearchLayout.ViewListener {

    // panel
    private WebSearchLayout searchLayout;
    /**
     * Created on the first showResults call and null before it, hence the null checks in the
     * lifecycle methods.
     */
    private GlobalSearchCategoryView categoryView;

    public WebSearchPanel(RapidView rapidView) {
        // The host is handed to the inherited onSelect before any view is built.
        onSelect(rapidView);
    }

    // web 搜索
    @Override
    public void sendRecord(String content, File voiceFile, Rect voiceLocation) {
        // Hiding the category list keeps it from covering the new results.
        if (categoryView != null && categoryView.getVisibility() == View.VISIBLE) {
            categoryView.setVisibility(View.GONE);
        }

        showSearchResults(content);

        // On the first search the layout has only just been inflated and is not yet measured.
        // Posting runs the slide after layout, so animateSlide reads the real height instead of 0.
        searchLayout.setVisibility(View.INVISIBLE);
        searchLayout.post(new Runnable() {
            @Override
            public void run() {
                animateSlide(searchLayout, true);
            }
        });
    }

    // hand results of request code 100 on to the search layout
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Only request code 100 is forwarded, and only once the result layout exists.
        if (requestCode == 100) {
            if (searchLayout != null) {
                searchLayout.onActivityResult(resultCode, data);
            }
        }
    }

    @Override
    public void stop() {
        // Views are hidden but kept inflated, so a later search reuses them.
        if (searchLayout != null) {
            searchLayout.setVisibility(View.INVISIBLE);
        }
        if (categoryView != null) {
            categoryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        if (searchLayout != null) {
            searchLayout.restoreState(savedState);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        if (searchLayout != null) {
            searchLayout.saveState(outState);
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (searchLayout != null) {
            searchLayout.resume();
        }
        if (categoryView != null && categoryView.getVisibility() == View.VISIBLE) {
            categoryView.reloadSelections();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (searchLayout != null) {
            searchLayout.pause();
        }
    }

    @Override
    public void release() {
        super.release();
        if (searchLayout != null) {
            searchLayout.release();
        }
    }

    private void showSearchResults(String text) {
        ensureSearchLayout();

        // Without a host or a network connection no search runs, though sendRecord still slides
        // the layout in.
        if (searchLayout == null || !NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        searchLayout.setSearchText(text);
        searchLayout.search();
    }

    public void ensureSearchLayout() {
        // The layout is inflated straight into the host's root view, so findViewById on that root
        // resolves it. Without a host, searchLayout stays null.
        if (searchLayout == null && getRapidView() != null) {
            LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.web_search_result, getRapidView().getRootView());
            searchLayout = getRapidView().getRootView().findViewById(R.id.web_parent);
            searchLayout.setViewListener(this);
            searchLayout.init();
        }
    }

    @Override
    public Activity getActivityContext() {
        return getRapidView() == null ? null : getRapidView().getActivity();
    }

    @Override
    public void showResults() {
        if (getRapidView() == null) {
            return;
        }

        ensureCategoryView();
        showCategoryView();
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed only while the category list is visible; returning false leaves the
        // press to the caller.
        if (categoryView != null && categoryView.getVisibility() == View.VISIBLE) {
            animateSlide(categoryView, false);
            return true;
        }
        return false;
    }

    private void ensureCategoryView() {
        if (categoryView == null) {
            ViewGroup parent = getRapidView().getRootView();
            View.inflate(parent.getContext(), R.layout.sticky_options_list_layout, parent);
            categoryView = parent.findViewById(R.id.search_category_root);
            // INVISIBLE rather than GONE lets the list be measured, so the first slide knows its
            // height.
            categoryView.setVisibility(View.INVISIBLE);
            categoryView.setOnBackListener(new GlobalSearchCategoryView.OnBackListener() {
                @Override
                public void onBackClick() {
                    animateSlide(categoryView, false);
                }
            });
        }
    }

    private void showCategoryView() {
        // Posting waits for layout, so the height used by animateSlide is measured.
        categoryView.post(new Runnable() {
            @Override
            public void run() {
                categoryView.reloadSelections();
                animateSlide(categoryView, true);
            }
        });
    }

    private void animateSlide(final View view, final boolean show) {
        // For a 600 px view, show slides translationY from 600 to 0. Hide slides from 0 to 600 and
        // then sets GONE.
        final int hiddenY = show ? view.getMeasuredHeight() : 0;
        final int shownY = show ? 0 : view.getMeasuredHeight();
        final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", hiddenY, shownY);
        anim.setDuration(300);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The start offset is set before the view becomes visible, so it does not flash at
                // its final position for a frame.
                view.setTranslationY(hiddenY);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }
}
