/*
 * Wraps a HeaderScrollView as the refreshable content of the pull-to-refresh base and decides
 * pull-down and pull-up readiness from its scroll state. createRefreshableView builds the scroll
 * view and stores it in the field that child routing, getRefreshableView and both readiness checks
 * read. Scrolling and over-scroll flags all return false, and the three attach/detach hooks do
 * nothing.
 */
package com.draberen.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PullToRefreshScrollView extends PullToRefreshBaseView {
    /**
     * Set by createRefreshableView or setHeaderScrollView; ordinary children can only be routed
     * into it once it is set.
     */
    private HeaderScrollView headerScrollView;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // Header and footer views belong to this container; any other child goes into the scroll view.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RefreshHeaderView || child instanceof RefreshableView) {
            super.addView(child, index, params);
        } else {
            headerScrollView.addView(child, index, params);
        }
    }

    @Override
    public HeaderScrollView getRefreshableView() {
        return headerScrollView;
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
        // Zero or negative scroll distance allows a pull; any positive distance blocks it. Pull-up
        // instead requires that the content cannot scroll any further down.
        return headerScrollView.getScrollDistance() <= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // Direction 1 asks about scrolling down, so a false answer means the content is at its
        // bottom.
        return !headerScrollView.canScrollVertically(1);
    }

    @Override
    protected RefreshableView createRefreshableView(AttributeSet attrs, boolean lightTheme) {
        headerScrollView = new HeaderScrollView(getContext(), attrs);
        return headerScrollView;
    }

    /**
     * Only swaps the reference used for routing and readiness; it does not place the view in the
     * layout.
     */
    protected void setHeaderScrollView(HeaderScrollView headerScrollView) {
        this.headerScrollView = headerScrollView;
    }

    @Override
    protected boolean isScrollable() {
        return false;
    }

    @Override
    protected boolean isOverScrollEnabled() {
        return false;
    }

    @Override
    protected boolean isOverScrollEnabledFor(boolean isPullDown) {
        return false;
    }
}
