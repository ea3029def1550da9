package com.jalvivio.friendsmoments.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView;

/** The moments list whose owner may take a touch before the rows get it (true consumes it). */
public class InterceptPullToRefreshListView extends PullUpToRefreshListView {
    private View.OnTouchListener interceptTouchListener;

    public InterceptPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(View.OnTouchListener listener) {
        interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchListener != null && interceptTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
