package com.draberen.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The list inside PullToRefreshListView.
 */
public class HeaderListView extends ListView implements RefreshableView {

    private RefreshHeaderView.RefreshHeaderListener headerListener;

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** At the top: empty, or the first row fully shown. */
    @Override
    public boolean isReadyForPull() {
        return getScrollDistance() <= 0;
    }

    /** At the bottom: empty, or the last row fully shown. */
    public boolean isReadyForPullUp() {
        int count = getCount();
        if (count == 0 || getChildCount() == 0) {
            return true;
        }
        View last = getChildAt(getChildCount() - 1);
        return getLastVisiblePosition() == count - 1 && last.getBottom() <= getHeight() - getPaddingBottom();
    }

    @Override
    public int getHeaderHeight() {
        return getPaddingTop();
    }

    @Override
    public int getHeaderTop() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getTop();
    }

    /** How far the list is scrolled from its top; 0 at the top. */
    @Override
    public int getScrollDistance() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (getFirstVisiblePosition() > 0) {
            return Integer.MAX_VALUE;
        }
        return getPaddingTop() - getChildAt(0).getTop();
    }

    @Override
    public void setHeaderPadding(int padding) {
        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
        if (headerListener != null) {
            headerListener.onHeaderHeightChanged(padding);
        }
    }

    @Override
    public void setRefreshHeaderListener(RefreshHeaderView.RefreshHeaderListener listener) {
        headerListener = listener;
    }
}
