/*
 * Wraps a HeaderListView as the child that PullToRefreshBaseView drags. It answers the base's
 * pull-down and pull-up readiness checks by asking the list whether it sits at its top or its end,
 * and it passes adapter, click, scroll and header calls straight through to the list. Load-more is
 * the base's pull-up, switched by enableLoadMore and disableLoadMore. A footer row, inflated and
 * added on first use, shows either a spinner with "pull up to load more" or the "no more" text,
 * and showNoMoreData and resetLoadMoreState move the footer and the pull-up between those two
 * states together.
 */
package com.draberen.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its end (once
 * load-more is enabled), with a "load more" footer row the owner can show.
 */
public class PullToRefreshListView extends PullToRefreshBaseView {

    /**
     * Assigned only in createRefreshableView, and every method below dereferences it, so that
     * method must have run before any of them.
     */
    private HeaderListView listView;
    /**
     * Null until the first footer call; after that it stays in the list as its one load-more
     * footer.
     */
    private View loadMoreFooter;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected RefreshableView createRefreshableView(AttributeSet attrs, boolean lightTheme) {
        // Neither attrs nor lightTheme reaches the list, which is built with a null attribute set.
        listView = new HeaderListView(getContext(), null);
        return listView;
    }

    @Override
    public HeaderListView getRefreshableView() {
        return listView;
    }

    @Override
    protected void onViewAttached(View childView) {
    }

    @Override
    protected void onHeaderViewDetached(View childView) {
    }

    @Override
    protected void onFooterViewAttached(View childView) {
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Pull-down starts only when the list itself reports that it is ready, so a list scrolled
        // away from its top scrolls instead of pulling.
        return listView.isReadyForPull();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return listView.isReadyForPullUp();
    }

    @Override
    protected boolean isScrollable() {
        return true;
    }

    @Override
    protected boolean isOverScrollEnabled() {
        // Over-scroll is off here and for both directions below, so a pull moves the header or
        // footer instead.
        return false;
    }

    @Override
    protected boolean isOverScrollEnabledFor(boolean isPullDown) {
        return false;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        listView.setOnItemClickListener(l);
    }

    /**
     * AbsListView keeps a single scroll listener, so each call replaces the previous one and only
     * the last listener given is called.
     */
    public void addOnScrollListener(AbsListView.OnScrollListener l) {
        listView.setOnScrollListener(l);
    }

    public void addHeader(View header) {
        listView.addHeaderView(header);
    }

    public void addHeaderView(View header) {
        listView.addHeaderView(header);
    }

    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    public void enableLoadMore() {
        // Load-more is nothing but the base's pull-up being enabled.
        enablePullUp();
    }

    public void disableLoadMore() {
        disablePullUp();
    }

    private View loadMoreFooter() {
        // Lazy creation keeps the footer out of the list until one of the footer methods is
        // called, and the null check adds it only once. Inflating with attachToRoot false gives it
        // the list's layout params without attaching it, and addFooterView with isSelectable false
        // keeps it from acting as a clickable item.
        if (loadMoreFooter == null) {
            loadMoreFooter = LayoutInflater.from(getContext()).inflate(R.layout.conversation_list_footer_view, listView, false);
            listView.addFooterView(loadMoreFooter, null, false);
        }
        return loadMoreFooter;
    }

    public void showLoadMoreFooter() {
        // The first call creates and adds the footer before making it visible.
        loadMoreFooter().setVisibility(VISIBLE);
    }

    public void hideLoadMoreFooter() {
        loadMoreFooter().setVisibility(GONE);
    }

    /** The footer says there is no more, and pulling up stops loading. */
    public void showNoMoreData() {
        // Pull-up is turned off before the footer changes, so no further load starts from a pull.
        disablePullUp();
        View footer = loadMoreFooter();
        footer.setVisibility(VISIBLE);
        // Hides the spinner so that only the "no more" text shows.
        footer.findViewById(R.id.loading).setVisibility(GONE);
        ((TextView) footer.findViewById(R.id.load_more_text)).setText(R.string.pull_up_no_more);
    }

    /** Back to loading more on pull-up, with the footer as it first was. */
    public void resetLoadMoreState() {
        enablePullUp();
        View footer = loadMoreFooter();
        footer.findViewById(R.id.loading).setVisibility(VISIBLE);
        ((TextView) footer.findViewById(R.id.load_more_text)).setText(R.string.pull_up_to_load_more);
        // The footer is restored to spinner and prompt text but left hidden until
        // showLoadMoreFooter is called.
        footer.setVisibility(GONE);
    }
}
