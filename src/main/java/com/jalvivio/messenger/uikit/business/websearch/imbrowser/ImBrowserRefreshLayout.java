/*
 * Pull-down refresh container for the browser that disables pull-up. It attaches an
 * ImBrowserHeadView whose animation starts when a refresh fires, then notifies a
 * PullRefreshListener. stopRefreshing ends the refresh and the animation. An optional
 * ScrollDelegate replaces the default check for whether the content can still scroll up.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvivio.messenger.uikit.common.ui.ptr2.SuperSwipeRefreshLayout;

public class ImBrowserRefreshLayout extends SuperSwipeRefreshLayout {
    private ImBrowserHeadView headView;
    private PullRefreshListener refreshListener;
    private ScrollDelegate delegate;

    public interface PullRefreshListener {
        void onPullDownToRefresh();
    }

    public interface ScrollDelegate {
        boolean scrollToTop();
    }

    public ImBrowserRefreshLayout(Context context) {
        super(context);
        configure(true, true);
    }

    public ImBrowserRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(true, true);
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Pull-up is always turned off; enableRefresh is not read.
     */
    public void configure(boolean enablePullDown, boolean enableRefresh) {
        setPullUpEnable(false);
        if (enablePullDown) {
            headView = new ImBrowserHeadView(getContext());
            // The header and the pull listener are created only when enablePullDown is true;
            // otherwise headView remains null.
            setHeaderView(headView);

            setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    // The animation starts before the listener is called, so it runs even when no
                    // listener is set.
                    headView.startRefreshAnimation();
                    if (refreshListener != null)
                        refreshListener.onPullDownToRefresh();
                }

                @Override
                public void onPullDistance(int percent) {

                }

                @Override
                public void onPullEnable(boolean isDropOriginal) {

                }
            });
        }
    }

    public void stopRefreshing() {
        // Callers use this to end a refresh, since it also stops the header animation that
        // onRefresh started.
        completeRefresh();
        // headView is null when pull-down was never enabled.
        if (headView != null) {
            headView.stopRefreshAnimation();
        }
    }

    @Override
    protected boolean canChildScrollUp() {
        if (delegate != null) {
            // The delegate's answer is used directly as canChildScrollUp; returning true means the
            // child can still scroll up, which keeps the pull from starting.
            return delegate.scrollToTop();
        } else {
            return super.canChildScrollUp();
        }
    }

    public void setDelegate(ScrollDelegate delegate) {
        this.delegate = delegate;
    }

}
