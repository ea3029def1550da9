/*
 * Contract for content that reports header geometry and scroll distance, and accepts header
 * padding and listener.
 */
package com.draberen.pullToRefresh;

public interface RefreshableView {
    boolean isReadyForPull();

    int getHeaderHeight();

    int getHeaderTop();

    int getScrollDistance();

    void setHeaderPadding(int padding);

    void setRefreshHeaderListener(RefreshHeaderView.RefreshHeaderListener listener);
}
