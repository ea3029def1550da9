/*
 * Shows a RecyclerView whose first row is a header that the user drags down to reveal. setIAdapter
 * wraps the caller's adapter in HeaderAdapter, sharing a lazily created header container that
 * starts at zero height. While a single active pointer drags and the list is at the top, each move
 * grows the container by half the finger movement, up to the header view's measured height. A
 * release after growth animates the container to that full height. Once it gets there,
 * headerHidden becomes true and over-scroll is attached. From then on, touches get default
 * handling, and when scrolling stops, row 0 is snapped either fully in or fully out.
 */
package com.jalvivio.messenger.uikit.common.ui.headerrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.jalvivio.libcommonutil.logger.Logger;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 可下拉展开头部View的RecyclerView
 */
public class HeaderRecyclerView extends RecyclerView {
    private final static String TAG = "HeaderRecyclerView";

    // 布局属性
    private HeaderLayout headerContainer;        // 容器
    private View headerView;                     // 标题View
    /**
     * When positive, this caps the height pullHeader allows; 0 means no cap beyond the header
     * view's own height.
     */
    private int maxHeaderHeight;                 // 标题View的最大高度

    // 状态
    private boolean headerHidden = true;               // 标题View隐藏
    /**
     * Set once pullHeader has grown the container; an up or cancel event then animates it to full
     * height.
     */
    private boolean headerExpanded = false;            // 标题View展开显示
    /**
     * Set in onScrolled to 1 when the last dy was negative and to -1 otherwise, including dy 0;
     * onScrollStateChanged uses it to choose the snap threshold.
     */
    private int scrollDirection = 0;                   // 滑动方向

    // 事件处理
    private int activePointerId = -1; // 当前只处理一个点的触摸事件，忽略多点触摸
    private int lastTouchX = 0;       // 保存上一次最后触摸的坐标X
    private int lastTouchY = 0;       // 保存上一次最后触摸的坐标Y

    // 越界滚动
    private IOverScrollDecor overScrollDecor;


    public HeaderRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // 当header的高度大于maxHeaderHeight时，重新计算MaxHeaderHeight
        if (headerView != null && headerView.getMeasuredHeight() > maxHeaderHeight) {
            // Zero turns off the maxHeaderHeight cap in pullHeader.
            maxHeaderHeight = 0;
        }
    }

    public void setHeaderLayout(@LayoutRes int layoutId) {
        ensureHeaderContainer();

        // The container is passed only to supply layout params and is not attached; setHeaderView
        // adds the view.
        View header = LayoutInflater.from(getContext()).inflate(layoutId, headerContainer, false);
        if (header != null) {
            setHeaderView(header);
        }
    }

    public HeaderLayout getHeaderContainer() {
        ensureHeaderContainer();
        return headerContainer;
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            removeHeaderView();
        }

        if (this.headerView != headerView) {
            this.headerView = headerView;
            ensureHeaderContainer();
            headerContainer.addView(this.headerView);
        }

        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(1);
        }
    }

    public Adapter getIAdapter() {
        // Works only when the adapter was set through setIAdapter; otherwise the cast fails.
        return ((HeaderAdapter) getAdapter()).getAdapter();
    }

    public void setIAdapter(Adapter adapter) {
        ensureHeaderContainer();

        // The adapter and this view share the same container, so height changes made here show up
        // in row 0.
        HeaderAdapter headerAdapter = new HeaderAdapter(adapter, headerContainer);
        setAdapter(headerAdapter);
    }

    // 确保 headerContainer 已创建
    private void ensureHeaderContainer() {
        if (headerContainer == null) {
            headerContainer = new HeaderLayout(getContext());
            // Zero height keeps the header row collapsed until pulling grows it.
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            headerContainer.setLayoutParams(lp);

            // Enables the pull handling in onTouchEvent.
            headerHidden = false;
        }
    }

    private void removeHeaderView() {
        if (headerContainer != null) {
            headerContainer.removeView(headerView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only records the pointer and its position, so the first MOVE in onTouchEvent has a
        // baseline; the intercept decision itself is left to super.
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                lastTouchX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                lastTouchY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                lastTouchX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                lastTouchY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_MOVE:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the header is fully shown, all touches get default handling.
        if (headerHidden) {
            return super.onTouchEvent(event);
        }

        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                lastTouchX = getTouchX(event, index);
                lastTouchY = getTouchY(event, index);
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                activePointerId = MotionEventCompat.getPointerId(event, index);
                lastTouchX = getTouchX(event, index);
                lastTouchY = getTouchY(event, index);
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (headerHidden) {
                    return super.onTouchEvent(event);
                }
                if (headerExpanded) {
                    onPullRelease();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;

            case MotionEvent.ACTION_MOVE: {
                if (headerHidden) {
                    return super.onTouchEvent(event);
                }

                final int pointerIdx = MotionEventCompat.findPointerIndex(event, activePointerId);
                // The tracked pointer may be missing from this event; the move is then dropped.
                if (pointerIdx < 0) {
                    Logger.logVerbose(TAG, "Error processing scroll; pointer index for id " +
                            pointerIdx + " not found. Did any MotionEvents get skipped?");
                    return false;
                }
                final int x = getTouchX(event, pointerIdx);
                final int y = getTouchY(event, pointerIdx);
                // Positive when the finger moves down the screen.
                final int dy = (y - lastTouchY);
                lastTouchX = x;
                lastTouchY = y;

                // Pulling needs RecyclerView itself to be in its dragging state with the first row
                // at the top.
                boolean triggerCondition = isEnabled() && headerView != null && isDragging() && isListAtTop();
                Logger.logDebug(TAG, "triggerCondition = " + triggerCondition + "; dy = " + dy);
                if (triggerCondition) {
                    // Returning true consumes the move, so RecyclerView does not also scroll for
                    // it.
                    if (pullHeader(dy))
                        return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    private boolean isDragging() {
        return getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
    }

    public boolean isListAtTop() {
        Adapter adapter = getAdapter();
        // An empty or missing adapter counts as being at the top.
        if (adapter == null || adapter.getItemCount() <= 0) {
            return true;
        }
        View child = getChildAt(0);
        // Compares the first laid-out child's adapter position and top edge with those of the
        // header container.
        return getChildLayoutPosition(child) == 0 &&
                child.getTop() == headerContainer.getTop();

    }

    private int getTouchX(MotionEvent event, int pointerIndex) {
        return (int) (MotionEventCompat.getX(event, pointerIndex) + 0.5f);
    }

    private int getTouchY(MotionEvent event, int pointerIndex) {
        return (int) (MotionEventCompat.getY(event, pointerIndex) + 0.5f);
    }

    private void onPullRelease() {
        animateHeaderClose();
    }

    /**
     * When the active pointer lifts, tracking moves to the other pointer among the first two
     * indexes; if index 0 lifts, index 1 becomes active and its position becomes the new baseline.
     */
    private void handlePointerUp(MotionEvent event) {
        final int pointerIndex = MotionEventCompat.getActionIndex(event);
        final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
            lastTouchX = getTouchX(event, newPointerIndex);
            lastTouchY = getTouchY(event, newPointerIndex);
        }
    }

    private boolean pullHeader(int dy) {
        // Halves the finger movement with rounding: dy 7 gives 3.5 + 0.5 = 4, and dy -7 gives -3.5
        // + 0.5 = -3 after the int cast truncates toward zero.
        int delta = (int) (0.5f * dy + 0.5f);

        int measuredHeight = headerContainer.getMeasuredHeight();
        int header = maxHeaderHeight;
        // Keeps the height from going below zero; a height of 20 with delta -30 becomes delta -20.
        if (delta + measuredHeight < 0)
            delta = -measuredHeight;
        else if (header > 0 && measuredHeight + delta > header)
            delta = header - measuredHeight;

        return applyHeaderHeight(delta);
    }

    private boolean applyHeaderHeight(int delta) {
        if (delta != 0) {
            // The target is capped at the header view's height; with container 80, delta 50 and
            // header 100, it becomes 100.
            int measuredHeight = headerContainer.getMeasuredHeight();
            int actualHeiht = measuredHeight + delta;
            if (actualHeiht > headerView.getMeasuredHeight()) {
                actualHeiht = headerView.getMeasuredHeight();
            }

            if (actualHeiht <= headerView.getMeasuredHeight()) {
                setHeaderContainerHeight(actualHeiht);

                headerExpanded = true;
                return true;
            } else {
                setOverScrollable(true);

                headerHidden = true;
            }
        }

        return false;
    }

    private void setHeaderContainerHeight(int height) {
        // Only grows the layout height; a smaller value leaves it as it is.
        if (height > headerContainer.getLayoutParams().height) {
            headerContainer.getLayoutParams().height = height;
            headerContainer.requestLayout();
        }
        // Reaching the header view's full height marks the header as shown and turns over-scroll
        // on.
        if (headerView.getMeasuredHeight() == headerContainer.getLayoutParams().height) {
            headerHidden = true;
            setOverScrollable(true);
        }
    }

    private void animateHeaderClose() {
        // There is nothing to animate once the header is fully shown or the view is scrolled.
        if (headerHidden || getScrollY() > 0) {
            return;
        }

        final int viewHeight = headerView.getMeasuredHeight();
        final int currentHeight = headerContainer.getMeasuredHeight();

        // Runs for 300 ms from the current height to full height, and each frame goes through
        // setHeaderContainerHeight.
        animateHeaderHeight(300, new DecelerateInterpolator(), currentHeight, viewHeight);
    }

    private ValueAnimator heightAnimator;
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (Integer) animation.getAnimatedValue();
            setHeaderContainerHeight(value);
        }
    };

    private void animateHeaderHeight(int duration, Interpolator interpolator, int start, int end) {
        if (heightAnimator == null) {
            heightAnimator = new ValueAnimator();
        }
        // One animator is reused; clearing its listeners before cancel keeps a running animation
        // from reporting to old listeners, and the update listener is added back below.
        heightAnimator.removeAllUpdateListeners();
        heightAnimator.removeAllListeners();
        heightAnimator.cancel();

        heightAnimator.setIntValues(start, end);
        heightAnimator.setDuration(duration);
        heightAnimator.setInterpolator(interpolator);
        heightAnimator.addUpdateListener(animatorUpdateListener);
        heightAnimator.start();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Until the header is fully shown, scroll-state changes get default handling only.
        if (!headerHidden) {
            super.onScrollStateChanged(state);
            return;
        }

        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                super.onScrollStateChanged(state);
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null || layoutManager.getItemCount() == 0) {
                    return;
                }

                View firstView = layoutManager.findViewByPosition(0);
                if (firstView == null) {
                    return;
                }

                int bound = 0;
                int viewHeight = firstView.getHeight();

                // With a view height of 200, the threshold is 50 when the last scroll had dy of 0
                // or more, and 150 otherwise.
                if (scrollDirection == -1) {
                    bound = (int) (viewHeight * 1.0f / 4);
                } else {
                    bound = (int) (viewHeight * 3.0f / 4);
                }

                // getY is negative when row 0 is partly off the top; with height 200, bound 50 and
                // y -80, the list scrolls 120 to hide the row, while y -30 scrolls by -30 to bring
                // it back.
                if (Math.abs(firstView.getY()) > bound) {
                    smoothScrollBy(0, (int) (viewHeight - Math.abs(firstView.getY())), new DecelerateInterpolator());
                } else {
                    smoothScrollBy(0, (int) (firstView.getY()), new DecelerateInterpolator());
                }

                break;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        if (headerContainer == null) {
            return;
        }

        // Recorded before the early returns below, so the snap threshold sees every scroll.
        scrollDirection = dy < 0 ? 1 : -1;
        if (headerContainer.getMeasuredHeight() == 0 || headerHidden) {
            return;
        }

        // While the header is partly shown, scrolling toward the top detaches over-scroll and the
        // other direction attaches it.
        if (dy <= 0 && !headerHidden) {
            setOverScrollable(false);
            return;
        }
        setOverScrollable(true);
    }

    private boolean scrollLocked = false;

    public void setScrollLocked(boolean lock) {
        // Repeated calls with the same value change nothing.
        if (scrollLocked == lock) {
            return;
        }

        if (lock) {
            setLayoutFrozen(false);
        } else {
            setLayoutFrozen(true);
        }

        scrollLocked = lock;
    }

    private boolean overScrollable = false;

    private void setOverScrollable(boolean makeScrollable) {
        Logger.logDebug(TAG, "makeOverScrollable enable:" + makeScrollable + "\n" + Log.getStackTraceString(new Throwable()));
        // The flag keeps the decorator from being attached twice in a row; disabling detaches the
        // current one.
        if (overScrollable == makeScrollable) {
            return;
        }
        if (makeScrollable) {
            this.overScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(this, 0);
        } else {
            if (overScrollDecor != null) {
                overScrollDecor.detach();
            }
        }
        overScrollable = makeScrollable;
    }
}
