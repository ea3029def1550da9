/*
 * Runs a search overlay: it binds a SearchBar to a result ListView and, when the editor is
 * activated, slides the main frame up and fades a search background in, reversing both on cancel.
 * setActivity and setRootView (optionally setSearchBarRootView) must run before bindSearchResults,
 * which looks up the views, wires the bar's listeners, then attaches the adapter and item click
 * listener. Each text change switches between the result list and the background, then hands the
 * text to the subclass's onSearchTextChanged. The show and hide animator sets are built on first
 * use and kept for reuse, and the title bar height and screen size are read once on the first
 * show.
 */
package com.jalvivio.messenger.uikit.business.search;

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

import com.jalvivio.libcommonutil.log.Logger;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.event.bus.SearchStateEvent;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply an adapter through bindSearchResults and filter it in onSearchTextChanged; the
 * rest of the search UI state lives here.
 */
public abstract class BaseSearchView {

    /**
     * Fades in over the content while searching; a click on it cancels the search, and it stays
     * visible while the query is empty.
     */
    protected View searchBackground;

    protected View searchDivider;

    /**
     * Null until initViews runs, and starts GONE until the query has text.
     */
    public ListView resultList;

    protected UI activity;

    protected View emptyView;

    private FilterClickListener filterClickListener;

    private SearchAnimationListener animationListener;

    private SearchBar searchBar;

    private View rootView;

    /**
     * Reused by later calls while not running; hideAnimator below follows the same rule.
     */
    private AnimatorSet showAnimator;

    private AnimatorSet hideAnimator;

    private View mainFrameView;

    private View titleBarShadowView;

    private BaseAdapter adapter;

    private View titleBar;

    /**
     * Set on the first show animation only; the hide animation reads it too, so hiding before any
     * show moves views by 0.
     */
    private int titleBarHeight;

    private String logTag = "SearchBar";

    /**
     * Milliseconds, shared by the show and hide sets.
     */
    private long animationDuration = 200;

    private Point screenSize = new Point();

    /**
     * Needs searchBar set; bindSearchResults calls it after initViews so a bar taken from rootView
     * is already found.
     */
    public void initSearchBar() {
        searchBar.setOnEditorClickListener(new SearchBar.EditorClickListener() {

            @Override
            public void onClick(View v, boolean active) {
                Logger.debug(logTag, "OnEditorClickListener:" + active);
                // Only an inactive bar starts a search, so a click while searching does not replay
                // the show animation or post another SearchStateEvent.
                if (!active) {
                    onSearchStarted();
                    startShowAnimation();
                    EventBus.getDefault().post(new SearchStateEvent(1));
                }
            }
        });

        searchBar.setOnCancelClickListener(new SearchBar.CancelClickListener() {

            @Override
            public void onClick(View v, boolean active) {
                Logger.debug(logTag, "OnCancelClickListener:" + active);
                // Cancelling hides the overlay only when the bar was active.
                if (active) {
                    startHideAnimation();
                }
            }
        });
        searchBar.setOnFilterClickListener(new SearchBar.FilterClickListener() {

            @Override
            public void onClick(View v) {
                Logger.debug(logTag, "OnFilterClickListener:");
                if (filterClickListener != null) {
                    filterClickListener.onFilterClick(v);
                }
            }
        });
        searchBar.setAnimationListenr(new SearchBar.AnimationListener() {

            @Override
            public void onTransitionStart() {
                Logger.debug(logTag, "onAnimationStart:");
            }

            @Override
            public void onTransitionEnd() {
                Logger.debug(logTag, "onAnimationEnd:");
            }
        });
        searchBar.setListener(new SearchBar.SearchListener() {
            @Override
            public void onSearchStart() {

            }

            @Override
            public void onSearchAnimationStart() {
            }

            @Override
            public void onSearchAnimationEnd() {
            }

            @Override
            public void onSearchTextChanged(String text) {
                // The only SearchListener callback with behaviour; the others are left empty.
                updateResultVisibility(text);
            }

            @Override
            public void onSearchSubmit(String text) {
            }

            @Override
            public void onLeftIconClick() {
            }

            @Override
            public void onFilterClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });

        bindBackgroundClick();

        // Caps the editor at 200 characters.
        TextInputHelper.limitInput(getSearchEditor(), 200, true);
    }

    /**
     * Reapplies the background click and the kept adapter without looking the views up again; does
     * nothing for the adapter when none was bound.
     */
    public void reloadResults() {
        bindBackgroundClick();
        if (adapter != null) {
            setAdapter(adapter);
        }
    }

    public void bindBackgroundClick() {
        if (searchBackground == null) {
            return;
        }
        searchBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.cancelSearch(true);
            }
        });
    }

    public void setRootView(View contentView) {
        rootView = contentView;
    }

    /**
     * Lets the bar come from a different view than rootView; initViews looks in rootView only when
     * this left searchBar null.
     */
    public void setSearchBarRootView(View rootView) {
        searchBar = rootView.findViewById(R.id.search_bar);
    }

    public SearchBar getSearchBar() {
        return searchBar;
    }

    public void dismissSearchEditor() {
        if (searchBar != null) {
            searchBar.cancelSearch(false);
        }
    }

    public boolean isSearchEditorActive() {
        return searchBar == null ? false : searchBar.isActive();
    }

    /**
     * Order matters: initViews finds searchBar and resultList, which initSearchBar, setAdapter and
     * the click listener all depend on.
     */
    protected final void bindSearchResults(BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        this.adapter = adapter;
        initViews();
        initSearchBar();
        setAdapter(adapter);
        setResultItemClickListener(onItemClickListener);
    }

    private void setAdapter(BaseAdapter adapter) {
        if (resultList != null) {
            resultList.setAdapter(adapter);
        }
    }

    public void setResultItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (resultList != null) {
            resultList.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * activity and rootView must already be set; the main frame and title bar shadow are found
     * through the activity, the rest under rootView.
     */
    private void initViews() {
        if (searchBar == null) {
            searchBar = rootView.findViewById(R.id.search_bar);
        }
        mainFrameView = activity.findViewById(R.id.main_frame_view);
        titleBarShadowView = activity.findViewById(R.id.title_bar_shadow_view_id);
        searchBackground = rootView.findViewById(R.id.search_background);
        searchDivider = rootView.findViewById(R.id.searchbar_divider);
        resultList = rootView.findViewById(R.id.searchResultList);
        ViewUtils.replaceEdgeGlow(resultList);
        resultList.setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.search_empty_view);
        setupScrollListener();
    }

    public void setupScrollListener() {
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the keyboard, so dragging the results dismisses
                // it.
                activity.showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public void setSearchRightViewVisibility(int visibility) {
        // Only GONE counts as having no right view; INVISIBLE still reserves it in the bar.
        searchBar.setHasSearchRightView(visibility != View.GONE);
        searchBar.setSearchRightViewVisibility(visibility);
    }

    // Slides the main frame up by the title bar height and fades the search background in.
    private void startShowAnimation() {
        // The title bar is used as a flag so its height and the screen size are read once, after
        // layout, when the first show starts.
        if (titleBar == null) {
            titleBar = activity.getTitleBar();
            titleBarHeight = titleBar.getHeight();
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        }

        if (animationListener != null) {
            animationListener.onShowAnimation();
        }
        // When the kept set is running, a new set is built, started, and stored in its place.
        if (showAnimator != null && !showAnimator.isRunning()) {
            showAnimator.start();
            return;
        }
        List<Animator> animators = new ArrayList<Animator>();
        // The same holder drives the main frame and the shadow, so both move from 0 up to
        // -titleBarHeight together.
        PropertyValuesHolder vh = PropertyValuesHolder.ofFloat("y", 0, -titleBarHeight);
        animators.add(ObjectAnimator.ofPropertyValuesHolder(mainFrameView, vh));
        if (titleBarShadowView != null) {
            animators.add(ObjectAnimator.ofPropertyValuesHolder(titleBarShadowView, vh));
        }
        vh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        animators.add(ObjectAnimator.ofPropertyValuesHolder(searchBackground, vh));

        showAnimator = new AnimatorSet();
        // Both animations run together over animationDuration after a 10 ms delay.
        showAnimator.setStartDelay(10);
        showAnimator.setDuration(animationDuration);
        showAnimator.playTogether(animators);
        showAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Grows the main frame by the distance it moves up so its bottom edge stays put: a
                // 1000 px frame with a 56 px title bar becomes 1056 px tall with its top at -56
                // and its bottom still at 1000.
                ViewGroup.LayoutParams params = mainFrameView.getLayoutParams();
                params.height = mainFrameView.getHeight() + titleBarHeight;
                params.width = screenSize.x;
                mainFrameView.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the final state, so the background stays visible at full opacity even if
                // the fade did not reach its end value.
                searchBackground.setAlpha(1f);
                searchBackground.setVisibility(View.VISIBLE);
                if (searchDivider != null) {
                    searchDivider.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        showAnimator.start();
    }

    // Moves the main frame back down and fades the search background out.
    private void startHideAnimation() {
        if (hideAnimator != null && !hideAnimator.isRunning()) {
            hideAnimator.start();
            return;
        }
        List<Animator> animators = new ArrayList<Animator>();
        // The main frame returns from -titleBarHeight to 0, while the shadow gets its own holder
        // running from 0 to titleBarHeight.
        PropertyValuesHolder vh = PropertyValuesHolder.ofFloat("y", -titleBarHeight, 0);
        animators.add(ObjectAnimator.ofPropertyValuesHolder(mainFrameView, vh));
        if (titleBarShadowView != null) {
            vh = PropertyValuesHolder.ofFloat("y", 0, titleBarHeight);
            animators.add(ObjectAnimator.ofPropertyValuesHolder(titleBarShadowView, vh));
        }
        vh = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        animators.add(ObjectAnimator.ofPropertyValuesHolder(searchBackground, vh));
        hideAnimator = new AnimatorSet();
        hideAnimator.setDuration(animationDuration);
        hideAnimator.playTogether(animators);

        hideAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                ViewGroup.LayoutParams params = mainFrameView.getLayoutParams();
                // Gives back the height added on show by returning the frame to MATCH_PARENT,
                // keeping the width at the screen width.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = screenSize.x;
                mainFrameView.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the background, divider and empty view only after the slide ends; the
                // listener hears onHideAnimation here, whereas onShowAnimation fires before the
                // show starts.
                searchBackground.setAlpha(0f);
                searchBackground.setVisibility(View.GONE);
                if (searchDivider != null) {
                    searchDivider.setVisibility(View.GONE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (animationListener != null) {
                    animationListener.onHideAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        hideAnimator.start();
    }

    public void setActivity(Activity activity) {
        // The activity must extend UI, or this cast throws ClassCastException.
        this.activity = (UI) activity;
    }

    protected void onSearchStarted() {
    }

    abstract public void onSearchTextChanged(String text);

    /**
     * Empty text shows the background and hides the list and empty view; other text shows the list
     * and hides the background only when an empty view exists. Either way the subclass then gets
     * the text.
     */
    private void updateResultVisibility(String text) {
        if (StringUtils.isEmpty(text)) {
            resultList.setVisibility(View.GONE);
            searchBackground.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView != null) {
                searchBackground.setVisibility(View.GONE);
            }
            resultList.setVisibility(View.VISIBLE);
        }
        onSearchTextChanged(text);
    }

    public void showSearchEditor() {
        // Calls cancelSearch(true), the same call a background click makes.
        searchBar.cancelSearch(true);
    }

    public EditText getSearchEditor() {
        // Returns null when the bar's editor is not an EditText.
        if (searchBar.getSearchEditor() instanceof EditText) {
            return (EditText) searchBar.getSearchEditor();
        }
        return null;
    }

    public interface FilterClickListener {
        void onFilterClick(View filterView);
    }

    public void setFilterClickListener(FilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    public interface SearchAnimationListener {
        void onShowAnimation();

        void onHideAnimation();
    }

    public void setSearchAnimationListener(SearchAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public boolean isSearchBarExpanded() {
        // Reports the bar's isAnimating state, and false before a bar is bound.
        return searchBar == null ? false : searchBar.isAnimating();
    }

    public void setEditorState(boolean collapse, boolean isAnimation){
        if(searchBar != null){
            // Forwards both flags unchanged to the bar's startSearch; nothing happens when no bar
            // is bound.
            searchBar.startSearch(collapse, isAnimation);
        }
    }

}
