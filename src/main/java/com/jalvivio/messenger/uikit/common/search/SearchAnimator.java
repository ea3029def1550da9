/*
 * Drives a search mode on a host screen. A tap on the search bar's editor slides the main frame up
 * by the title bar's height while a background view fades in, and the bar's cancel button reverses
 * it; a tap on that background asks the bar to cancel search. Query edits and submits from the bar
 * are forwarded to a SearchTextListener, and a SearchVisibleListener hears when either animation
 * finishes. Each AnimatorSet is built on first use and replayed afterwards, and the toolbar height
 * and display size are measured once, on the first entry into search mode.
 */
package com.jalvivio.messenger.uikit.common.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;

public class SearchAnimator {

    public interface SearchTextListener {
        void onQueryChanged(String key);

        void onQuerySubmitted(String key);
    }

    public interface SearchVisibleListener {
        void onSearchShown();

        void onSearchHidden();
    }

    private static final String TAG = "SearchAnimator";

    private UI mHostActivity;
    private SearchTextListener mSearchListener;

    /**
     * Display size, filled once by startSearchAnimation; only its x is used, as the frame width
     * during both animations.
     */
    private Point mOuterSize = new Point();
    private View mToolBarView;
    /**
     * Title bar height in pixels, read once; it is both the distance the frame slides and the
     * amount its height grows or shrinks.
     */
    private int mToolbarHeight;

    private SearchBar mSearchBar;
    /**
     * The host's main frame, looked up on the activity rather than inside searchView; this is the
     * view that moves and resizes.
     */
    private View mSearchLayout;
    private View mSearchBackground;
    private View mTitleBarShadowView;
    /**
     * Each set is reused whenever it is idle, so the heights and the shadow view captured when it
     * was built stay fixed for later runs.
     */
    private AnimatorSet mStartSearchAnimatorSet;
    private AnimatorSet mEndSearchAnimatorSet;
    private ListView mSearchResultsListView;

    private SearchVisibleListener mSearchVisibleListener;

    /**
     * initListener calls methods on the search bar and the background view, so both lookups in
     * searchView must find their views.
     */
    public SearchAnimator(UI hostActivity, View searchView, SearchTextListener searchListener) {
        mHostActivity = hostActivity;

        mSearchBar = searchView.findViewById(R.id.search_bar);
        mSearchLayout = hostActivity.findViewById(R.id.main_frame_view);
        mSearchBackground = searchView.findViewById(R.id.search_background);
        mSearchResultsListView = searchView.findViewById(R.id.searchResultList);
        mSearchListener = searchListener;

        initListener();
    }

    private void initListener() {
        // The editor and cancel callbacks report the bar's current mode, and each acts only on the
        // change it opens: an editor tap while already searching, or cancel while not searching,
        // animates nothing.
        mSearchBar.setOnEditorClickListener(new SearchBar.EditorClickListener() {
            @Override
            public void onClick(View editText, boolean searchMode) {
                ImLogger.log(SearchAnimator.TAG, "OnEditorClickListener:" + searchMode);
                if (!searchMode) {
                    startSearchAnimation();
                }
            }
        });
        mSearchBar.setOnCancelClickListener(new SearchBar.CancelClickListener() {
            @Override
            public void onClick(View cancelBtn, boolean searchMode) {
                ImLogger.log(SearchAnimator.TAG, "OnCancelClickListener:" + searchMode);
                if (searchMode) {
                    stopSearchAnimation();
                }
            }
        });
        mSearchBar.setOnFilterClickListener(new SearchBar.FilterClickListener() {
            @Override
            public void onClick(View filterBtn) {
                ImLogger.log(SearchAnimator.TAG, "OnFilterClickListener:");
            }
        });
        mSearchBar.setAnimationListenr(new SearchBar.AnimationListener() {
            @Override
            public void onTransitionStart() {
                ImLogger.log(SearchAnimator.TAG, "onAnimationStart:");
            }

            @Override
            public void onTransitionEnd() {
                ImLogger.log(SearchAnimator.TAG, "onAnimationEnd:");
            }
        });
        // Text events are passed on unchanged; with no mSearchListener set they are dropped.
        mSearchBar.setListener(new SearchBar.EmptySearchListener() {
            @Override
            public void onSearchTextChanged(String text) {
                if (mSearchListener != null) {
                    mSearchListener.onQueryChanged(text);
                }
            }

            @Override
            public void onSearchSubmit(String text) {
                if (mSearchListener != null) {
                    mSearchListener.onQuerySubmitted(text);
                }
            }
        });
        // Tapping the backdrop asks the bar itself to end search, with animation, instead of
        // animating here.
        mSearchBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchBar.cancelSearch(true);
            }
        });
    }

    private void startSearchAnimation() {
        // First entry only: the title bar height and display size are cached, so a later change in
        // either is not picked up.
        if (mToolBarView == null) {
            mToolBarView = mHostActivity.getTitleBar();
            mToolbarHeight = mToolBarView.getHeight();
            mHostActivity.getWindowManager().getDefaultDisplay().getSize(mOuterSize);
        }

        // Re-read on every start; the stop set also reads this field when it is first built.
        mTitleBarShadowView = mHostActivity.findViewById(R.id.title_bar_shadow_view_id);

        // An idle cached set is simply replayed; on the first call, or while the previous run is
        // still going, a fresh set is built and started.
        if (mStartSearchAnimatorSet != null && !mStartSearchAnimatorSet.isRunning()) {
            mStartSearchAnimatorSet.start();
        } else {
            List<Animator> startAnimList = new ArrayList<>();
            // Moves the frame from y 0 to minus the toolbar height, e.g. 0 to -56 for a 56-pixel
            // bar; the same holder drives the shadow view so both move together.
            PropertyValuesHolder titlePvh = PropertyValuesHolder.ofFloat("y", 0, -mToolbarHeight);
            Animator startTitleAnim = ObjectAnimator.ofPropertyValuesHolder(mSearchLayout, titlePvh);
            startAnimList.add(startTitleAnim);

            PropertyValuesHolder backPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            Animator startBackAnim = ObjectAnimator.ofPropertyValuesHolder(mSearchBackground, backPvh);
            startAnimList.add(startBackAnim);

            if (mTitleBarShadowView != null) {
                Animator animatorTitle = ObjectAnimator.ofPropertyValuesHolder(mTitleBarShadowView, titlePvh);
                startAnimList.add(animatorTitle);
            }

            mStartSearchAnimatorSet = new AnimatorSet();
            mStartSearchAnimatorSet.setStartDelay(10);
            mStartSearchAnimatorSet.setDuration(200);
            mStartSearchAnimatorSet.playTogether(startAnimList);
            mStartSearchAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The frame is made taller by the toolbar height and as wide as the display,
                    // so after moving up its bottom edge stays put: a 1000-pixel frame with a
                    // 56-pixel bar becomes 1056 high at y -56, still ending at 1000.
                    ViewGroup.LayoutParams layoutParams = mSearchLayout.getLayoutParams();
                    layoutParams.height = mSearchLayout.getHeight() + mToolbarHeight;
                    layoutParams.width = mOuterSize.x;
                    mSearchLayout.setLayoutParams(layoutParams);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The end state is set explicitly, opaque and VISIBLE, before the visibility
                    // listener is told search is shown.
                    mSearchBackground.setAlpha(1);
                    mSearchBackground.setVisibility(View.VISIBLE);

                    if (mSearchVisibleListener != null) {
                        mSearchVisibleListener.onSearchShown();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mStartSearchAnimatorSet.start();
        }
    }

    private void stopSearchAnimation() {
        if (mEndSearchAnimatorSet != null && !mEndSearchAnimatorSet.isRunning()) {
            mEndSearchAnimatorSet.start();
        } else {
            List<Animator> endAnimList = new ArrayList<>();
            // Mirror of the start: the frame moves from minus the toolbar height back to 0, and
            // the backdrop fades from 1 to 0.
            PropertyValuesHolder titlePvh = PropertyValuesHolder.ofFloat("y", -mToolbarHeight, 0);
            Animator endTitleAnim = ObjectAnimator.ofPropertyValuesHolder(mSearchLayout, titlePvh);
            endAnimList.add(endTitleAnim);

            PropertyValuesHolder backPvh = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            Animator endBackAnim =
                    ObjectAnimator.ofPropertyValuesHolder(mSearchBackground, backPvh);
            endAnimList.add(endBackAnim);

            if (mTitleBarShadowView != null) {
                // The shadow view gets its own holder, from 0 to plus the toolbar height, instead
                // of reusing the frame's movement.
                PropertyValuesHolder titleShadowPvh =
                        PropertyValuesHolder.ofFloat("y", 0, mToolbarHeight);
                Animator animatorTitle =
                        ObjectAnimator.ofPropertyValuesHolder(mTitleBarShadowView, titleShadowPvh);
                endAnimList.add(animatorTitle);
            }

            mEndSearchAnimatorSet = new AnimatorSet();
            mEndSearchAnimatorSet.setDuration(200);
            mEndSearchAnimatorSet.playTogether(endAnimList);
            mEndSearchAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    ViewGroup.LayoutParams layoutParams = mSearchLayout.getLayoutParams();
                    // Undoes the growth made at start, e.g. 1056 back to 1000 as the frame returns
                    // to y 0.
                    layoutParams.height = mSearchLayout.getHeight() - mToolbarHeight;
                    layoutParams.width = mOuterSize.x;
                    mSearchLayout.setLayoutParams(layoutParams);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The backdrop ends transparent and GONE, so it no longer takes clicks, and
                    // only then does the listener hear onSearchHidden.
                    mSearchBackground.setAlpha(0);
                    mSearchBackground.setVisibility(View.GONE);

                    if (mSearchVisibleListener != null) {
                        mSearchVisibleListener.onSearchHidden();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mEndSearchAnimatorSet.start();
        }
    }

    /**
     * Ends search without animation; unlike endWithAnimation it tolerates a null bar.
     */
    public void cancelSearch() {
        if (mSearchBar != null) {
            mSearchBar.cancelSearch(false);
        }
    }

    public void endWithAnimation(boolean withAnimation) {
        mSearchBar.cancelSearch(withAnimation);
    }

    public ListView getSearchResultsListView() {
        return mSearchResultsListView;
    }

    /**
     * Reports the bar's own active state, not whether an animation has run; false when there is no
     * bar.
     */
    public boolean isSearching() {
        return mSearchBar != null ? mSearchBar.isActive() : false;
    }

    /**
     * Input filters go to the bar's editor, cast to EditText; nothing happens when the bar or its
     * editor is absent.
     */
    public void setFilters(InputFilter[] filters) {
        if (mSearchBar != null && mSearchBar.getSearchEditor() != null) {
            EditText searchEditor = (EditText) (mSearchBar.getSearchEditor());
            searchEditor.setFilters(filters);
        }
    }

    public void setSearchVisibleListener(SearchVisibleListener searchVisibleListener) {
        mSearchVisibleListener = searchVisibleListener;
    }
}
