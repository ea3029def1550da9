/*
 * Drives a search bar inside a host root view. Once setRootView and setActivity have supplied the
 * views and the activity, init finds the bar, the result list, the dimming background and the
 * empty view, wires the bar's callbacks, and attaches the adapter and item click listener. Tapping
 * the bar while it is not editable runs onSearchBarClicked, slides the main frame up by the title
 * bar height and fades the background in. Cancelling in edit mode reverses that and hides the
 * background and empty view. Each text change toggles list and background visibility, then hands
 * the text to the subclass's doSearch.
 */
package com.netease.nim.uikit.business.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.SearchBar;
import com.netease.nim.uikit.common.util.string.MatchRegexUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;

public abstract class AbstractSearchBarModel {
    private String TAG = "SearchBar";
    protected ListView mListView;
    // 蒙版
    protected View mSearchBackground;
    private View rootView;
    private View mSearchLayout;
    protected View mEmptyView;
    /**
     * Shared duration in milliseconds for both the start and end animator sets.
     */
    private long mDuration = 200;
    private SearchBar searchBar;
    protected UI activity;
    private FilterOnClickListener filterListener;
    /**
     * Filled with the display size on the first start animation; its x is written as the frame's
     * width whenever either animation begins.
     */
    private Point mOutSize = new Point();
    /**
     * Built on first use and replayed on later calls, so the property ranges captured with the
     * first toolbar_height are reused each time.
     */
    private AnimatorSet mStartSearchAnimatorSet;
    private AnimatorSet mEndSearchAnimatorSet;
    private View mTitleBayShadowView;
    private View mToolBarView;
    /**
     * Read once from the title bar on the first start animation and reused by both directions, as
     * the y offset and as the extra frame height.
     */
    private int toolbar_height;
    private SearchAnimationListener searchAnimationListener = null;

    public interface FilterOnClickListener {
        void onFilterOnClickListener(View v);
    }

    public interface SearchAnimationListener {
        void startSearchAnimation();

        void stopSearchAnimation();
    }

    public AbstractSearchBarModel() {
    }

    /**
     * Order matters: initViews must run first because initListener, setAdapter and
     * setResultItemClickListener use searchBar and mListView, which it looks up. rootView and
     * activity must already be set, or the lookups fail with a NullPointerException.
     */
    protected final void init(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        initViews();
        initListener();
        setAdapter(adapter);
        setResultItemClickListener(listener);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Passes true to the bar's cancel, the same call a tap on the dimming background makes;
     * cancelSearchBarView passes false instead.
     */
    public void searchEnd() {
        searchBar.onClickCancelView(true);
    }


    protected void onSearchBarClicked() {
    }

    public void setActivity(Activity act) {
        // The cast throws ClassCastException unless the activity is a UI, which this class needs
        // for getTitleBar and showKeyboard.
        this.activity = (UI) act;
    }

    public void setFilterListenerListener(FilterOnClickListener listener) {
        this.filterListener = listener;
    }

    /**
     * Returns null when the bar's editor is not an EditText; initListener passes this result
     * straight to the max-length helper.
     */
    public EditText getSearchEditor() {
        if (searchBar.getSearchEditor() instanceof EditText) {
            return (EditText) searchBar.getSearchEditor();
        }

        return null;
    }

    private void initViews() {
        searchBar = (SearchBar) rootView.findViewById(R.id.search_bar);

        // The frame and its shadow come from the activity rather than rootView, because the
        // animations move these views, which lie outside the search root.
        mSearchLayout = activity.findViewById(R.id.main_frame_view);
        mTitleBayShadowView = activity.findViewById(R.id.title_bar_shadow_view_id);
        mSearchBackground = (View) rootView.findViewById(R.id.search_background);
        mListView = (ListView) rootView.findViewById(R.id.searchResultList);
        // Kept hidden until adapterQuery receives non-empty text.
        mListView.setVisibility(View.GONE);
        mEmptyView = (View) rootView.findViewById(R.id.search_empty_view);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll state change hides the soft keyboard, including the return to idle.
                activity.showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });
    }

    private void setAdapter(BaseAdapter adapter) {
        if (mListView != null) {
            mListView.setAdapter(adapter);
        }
    }

    public void setResultItemClickListener(AdapterView.OnItemClickListener listener) {
        if (mListView != null) {
            mListView.setOnItemClickListener(listener);
        }
    }

    private void startSearchAnimation() {
        // Only the first call caches the title bar, its height and the display size; later calls
        // reuse them even if the bar has since resized.
        if (mToolBarView == null) {
            mToolBarView = activity.getTitleBar();
            toolbar_height = mToolBarView.getHeight();
            activity.getWindowManager().getDefaultDisplay().getSize(mOutSize);
        }
        if (searchAnimationListener != null) {
            searchAnimationListener.startSearchAnimation();
        }
        // A cached set that is not running is replayed. If none exists yet, or the cached one is
        // still running, a new set is built and stored in its place.
        if (mStartSearchAnimatorSet != null && !mStartSearchAnimatorSet.isRunning()) {
            mStartSearchAnimatorSet.start();
        } else {
            List<Animator> mPropertyAnimatorList = new ArrayList<>();
            // With a 144 px title bar, the frame's y moves from 0 to -144 so it covers the bar's
            // area.
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("y", 0, -toolbar_height);
            ObjectAnimator toolBarAnimator = ObjectAnimator.ofPropertyValuesHolder(mSearchLayout, propertyValuesHolder);
            mPropertyAnimatorList.add(toolBarAnimator);

            if (mTitleBayShadowView != null) {
                // Reuses the same holder, so the shadow moves over the same 0 to -toolbar_height
                // range as the frame.
                ObjectAnimator shadowToolBarAnimator = ObjectAnimator.ofPropertyValuesHolder(mTitleBayShadowView, propertyValuesHolder);
                mPropertyAnimatorList.add(shadowToolBarAnimator);
            }

            PropertyValuesHolder anim = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(mSearchBackground, anim);
            mPropertyAnimatorList.add(alphaAnim);

            mStartSearchAnimatorSet = new AnimatorSet();
            mStartSearchAnimatorSet.setStartDelay(10);
            mStartSearchAnimatorSet.setDuration(mDuration);
            mStartSearchAnimatorSet.playTogether(mPropertyAnimatorList);
            mStartSearchAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Grows the frame by the bar height before it shifts up, so its bottom edge
                    // stays put. For example, 1800 + 144 = 1944 px tall at y = -144 still ends at
                    // 1800.
                    ViewGroup.LayoutParams layoutParams = mSearchLayout.getLayoutParams();
                    layoutParams.height = mSearchLayout.getHeight() + toolbar_height;
                    layoutParams.width = mOutSize.x;
                    mSearchLayout.setLayoutParams(layoutParams);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Pins the final state so the background stays fully visible whatever alpha
                    // the animator last applied.
                    mSearchBackground.setAlpha(1f);
                    mSearchBackground.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            mStartSearchAnimatorSet.start();
        }
    }

    private void stopSearchAnimation() {
        // Same caching rule as the start animation: replay when idle, otherwise rebuild and
        // replace.
        if (mEndSearchAnimatorSet != null && !mEndSearchAnimatorSet.isRunning()) {
            mEndSearchAnimatorSet.start();
        } else {
            List<Animator> mPropertyAnimatorList = new ArrayList<>();
            // Reverse of the start move: with a 144 px bar, the frame returns from -144 to 0.
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("y", -toolbar_height, 0);
            ObjectAnimator toolBarAnimator = ObjectAnimator.ofPropertyValuesHolder(mSearchLayout, propertyValuesHolder);
            mPropertyAnimatorList.add(toolBarAnimator);

            if (mTitleBayShadowView != null) {
                // The shadow gets its own holder from 0 to toolbar_height, e.g. 0 to 144, instead
                // of the frame's -toolbar_height to 0.
                PropertyValuesHolder anim = PropertyValuesHolder.ofFloat("y", 0, toolbar_height);
                ObjectAnimator shadowToolBarAnimator = ObjectAnimator.ofPropertyValuesHolder(mTitleBayShadowView, anim);
                mPropertyAnimatorList.add(shadowToolBarAnimator);
            }

            PropertyValuesHolder anim = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(mSearchBackground, anim);
            mPropertyAnimatorList.add(alphaAnim);

            mEndSearchAnimatorSet = new AnimatorSet();
            mEndSearchAnimatorSet.setDuration(mDuration);
            mEndSearchAnimatorSet.playTogether(mPropertyAnimatorList);
            mEndSearchAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ViewGroup.LayoutParams layoutParams = mSearchLayout.getLayoutParams();
                    // Undoes the extra height added by the start animation by returning the frame
                    // to MATCH_PARENT.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = mOutSize.x;
                    mSearchLayout.setLayoutParams(layoutParams);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the fade-out the background is hidden, and so is the empty view, so
                    // neither stays on top of the restored screen. The listener's stop call comes
                    // only here, at the end, while its start call comes before the start animation
                    // runs.
                    mSearchBackground.setAlpha(0f);
                    mSearchBackground.setVisibility(View.GONE);
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    if (searchAnimationListener != null) {
                        searchAnimationListener.stopSearchAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            mEndSearchAnimatorSet.start();
        }
    }

    public void initListener() {
        // A tap on the editor only enters search when canEdit is false, that is, the bar is not
        // yet editable; a cancel only animates back when canEdit is true.
        searchBar.setOnEditorClickListener(new SearchBar.OnEditorClickListener() {
            @Override
            public void onClick(View v, boolean canEdit) {
                ImLogger.info(TAG, "OnEditorClickListener:" + canEdit);
                if (!canEdit) {
                    onSearchBarClicked();
                    startSearchAnimation();
                }
            }
        });

        searchBar.setOnCancelClickListener(new SearchBar.OnCancelClickListener() {
            @Override
            public void onClick(View v, boolean canEdit) {
                ImLogger.info(TAG, "OnCancelClickListener:" + canEdit);
                if (canEdit) {
                    stopSearchAnimation();
                }
            }
        });
        searchBar.setOnFilterClickListener(new SearchBar.OnFilterClickListener() {

            @Override
            public void onClick(View v) {
                ImLogger.info(TAG, "OnFilterClickListener:");
                if (filterListener != null) {
                    filterListener.onFilterOnClickListener(v);
                }
            }
        });
        // Logs the bar's own animation events and does nothing else.
        searchBar.setAnimationListenr(new SearchBar.AnimationListenr() {
            @Override
            public void onAnimationStart() {
                ImLogger.info(TAG, "onAnimationStart:");
            }

            @Override
            public void onAnimationEnd() {
                ImLogger.info(TAG, "onAnimationEnd:");
            }
        });
        searchBar.setListener(new SearchBar.Listener() {
            @Override
            public void exeAnimationStart() {

            }

            @Override
            public void exeAnimationEnd() {

            }

            @Override
            public void searchText(String text) {
                // Every text change goes through adapterQuery, which updates visibility before
                // doSearch runs.
                adapterQuery(text);
            }

            public void searchTextEnd(String text) {
            }

            @Override
            public void onClickCancelButton() {

            }

            @Override
            public void onClickSearchEdit() {

            }

            @Override
            public void onClickSearchLeftIcon() {

            }

            @Override
            public void onClickSearchRightView() {

            }
        });

        // Tapping the dimmed area cancels the search as if the bar's cancel were pressed.
        mSearchBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchBar.onClickCancelView(true);
            }
        });

        //限制输入框搜索内容长度
        MatchRegexUtils.initEditTextMaxLengthListener(AbstractSearchBarModel.this.getSearchEditor(),
                200);
    }

    /**
     * Empty text shows the dimming background and hides the list and the empty view. Other text
     * shows the list and hides the background, but only when an empty view exists. doSearch runs
     * in both cases, so a subclass also sees empty text and can clear its results.
     */
    private void adapterQuery(String text) {
        if (StringUtil.isEmpty(text)) {
            mListView.setVisibility(View.GONE);
            mSearchBackground.setVisibility(View.VISIBLE);
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            if (mEmptyView != null) {
                mSearchBackground.setVisibility(View.GONE);
            }
            mListView.setVisibility(View.VISIBLE);
        }
        doSearch(text);
    }

    /**
     * Subclasses run the actual query here and fill the adapter given to init; this may be called
     * with an empty string.
     */
    public abstract void doSearch(String s);

    /**
     * Returns false before initViews has found the bar.
     */
    public boolean isSearchMode() {

        if (searchBar != null) {
            return searchBar.isSearchMode();
        }
        return false;
    }

    public void cancelSearchBarView() {
        if (searchBar != null) {
            searchBar.onClickCancelView(false);
        }
    }

    public void setSearchRightViewVisibility(int viewVisibility) {
        // Any visibility other than GONE, including INVISIBLE, marks the bar as having a right
        // view.
        searchBar.setHasSearchRightView(viewVisibility == View.GONE ? false : true);
        searchBar.setSearchRightViewVisibility(viewVisibility);
    }

    public void setSearchAnimationListener(SearchAnimationListener listener) {
        this.searchAnimationListener = listener;
    }
}
