/*
 * Keeps one shared offset that decides where both children sit: onLayout pushes the content down
 * by it and places the header directly above the content. onInterceptTouchEvent claims a gesture
 * only once the finger has moved down past the touch slop while the content is at its top.
 * onTouchEvent then turns the finger's travel into the offset at half rate. On release it either
 * holds the offset at the header's height and calls onRefresh, or drops it back to 0. While
 * refreshing is set, both touch methods return false at once.
 */
package com.jalvivio.messenger.uikit.common.ui.ptr2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh around one child (a WebView or a list): pulling down while the child is at its
 * top moves it down and shows the header view above it; releasing past the header's height starts
 * a refresh (onRefresh), which lasts until completeRefresh().
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * onPullDistance gets the damped pull of each move; onPullEnable says whether releasing at
     * that pull would start a refresh.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * Finger travel is halved: 200 px of drag moves the content by 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Least downward travel, in pixels, before the intercept takes the gesture from the child.
     */
    private final int touchSlop;
    private View headerView;
    private OnPullRefreshListener listener;
    private boolean pullUpEnable = true;
    private boolean refreshing;
    private boolean dragging;
    /**
     * Y of the last down event, set by whichever touch method saw it; each move's pull is measured
     * from it.
     */
    private float downY;
    /**
     * Pixels the content and header are pushed down; onLayout reads it.
     */
    private int offset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Index 0 keeps the header first, so getTarget's first non-header child is the content. A null
     * view removes the header, and both touch methods then return false, so no pull can start.
     */
    public void setHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /** true shows the header refreshing (only a pull tells the listener); false is completeRefresh(). */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            completeRefresh();
            return;
        }
        // Holds the header fully shown: the offset becomes its measured height, or 0 with no
        // header.
        this.refreshing = true;
        moveTo(triggerDistance());
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh: the header goes back up. */
    public void completeRefresh() {
        // Clearing the flag lets both touch methods handle gestures again.
        refreshing = false;
        moveTo(0);
    }

    /** Whether the child can still scroll up, so a pull must not start yet. */
    protected boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    /**
     * The first child other than the header, or null when there is none.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The header's measured height is both the pull needed to refresh and the offset held while
     * refreshing.
     */
    private int triggerDistance() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    /**
     * Only stores the value and asks for a layout pass; the views move there, with no animation.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the content can still scroll up, the gesture stays with it; while refreshing, no
        // new pull starts.
        if (headerView == null || refreshing || !isEnabled() || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop sets dragging; once set, it stays set until
                // up, cancel or the next down.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true keeps the gesture here when no child took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger 300 px below downY gives 150; a finger above downY clamps to 0.
                int distance = Math.max(0, (int) ((ev.getY() - downY) * DRAG_RATE));
                moveTo(distance);
                if (listener != null) {
                    listener.onPullDistance(distance);
                    // With a 120 px header, a pull of 119 reports false and a pull of 120 reports
                    // true.
                    listener.onPullEnable(distance >= triggerDistance());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The height check keeps a zero-height header from refreshing, since any offset, 0
                // included, would reach it.
                if (offset >= triggerDistance() && triggerDistance() > 0) {
                    // This snaps the offset to the header height, so a 200 px pull with a 120 px
                    // header settles at 120. A pull tells the listener only here.
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout takes its size from the spec alone; its children do not change it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            // The content exactly fills the padded area.
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            // The header is full width and wraps its content, up to the padded height.
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Both children shift down by the offset.
        int top = getPaddingTop() + offset;
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        View target = getTarget();
        if (target != null) {
            target.layout(left, top, left + width, top + target.getMeasuredHeight());
        }
        if (headerView != null) {
            // The header's bottom edge meets the content's top, so at offset 0 it lies entirely
            // above the padded top.
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + width, top);
        }
    }
}
