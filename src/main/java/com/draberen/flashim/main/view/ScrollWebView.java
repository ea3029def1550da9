/*
 * A WebView that tells one optional listener about vertical scrolling, but only when a single
 * scroll step moves farther than the platform touch slop. Every constructor reads that slop from
 * ViewConfiguration, so the threshold fits the device density.
 */
package com.draberen.flashim.main.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class ScrollWebView extends WebView {
    private int touchSlop;
    private OnScrollListener scrollListener;

    public ScrollWebView(Context context) {
        super(context);
        initTouchSlop();
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTouchSlop();
    }

    private void initTouchSlop() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int dy = t - oldt;
        // Steps at or under the slop are ignored. With t=130, oldt=100 and a slop of 24, dy is 30
        // and the listener receives 30, while a step of 10 is dropped. The sign is kept, so a
        // positive value means the scroll position grew.
        boolean flag = Math.abs(dy) > touchSlop;
        if (scrollListener != null && flag) {
            scrollListener.onScrolled(dy);
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public interface OnScrollListener {
        public void onScrolled(int offsetY);
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Any exception from the WebView's own handling is discarded, so the call then has no
        // effect.
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
        }
    }
}
