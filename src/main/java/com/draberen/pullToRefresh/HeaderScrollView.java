/*
 * Lets the pull-to-refresh container drive a ScrollView. Readiness and scroll distance both come
 * from getScrollY, and the header height is the top padding. setHeaderPadding changes that padding
 * and reports the new value to the listener, if one is set.
 */
package com.draberen.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view inside PullToRefreshScrollView.
 */
public class HeaderScrollView extends ScrollView implements RefreshableView {

    private RefreshHeaderView.RefreshHeaderListener headerListener;

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isReadyForPull() {
        // Ready for a pull only when the content is scrolled fully to the top.
        return getScrollY() <= 0;
    }

    @Override
    public int getHeaderHeight() {
        return getPaddingTop();
    }

    @Override
    public int getHeaderTop() {
        // Uses the view's own top within its parent, since a ScrollView has a single content
        // child.
        return getTop();
    }

    @Override
    public int getScrollDistance() {
        return getScrollY();
    }

    @Override
    public void setHeaderPadding(int padding) {
        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
        if (headerListener != null) {
            // The listener is optional; without one the padding still changes.
            headerListener.onHeaderHeightChanged(padding);
        }
    }

    @Override
    public void setRefreshHeaderListener(RefreshHeaderView.RefreshHeaderListener listener) {
        headerListener = listener;
    }
}
