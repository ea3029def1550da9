package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets it be dragged to the right from the left edge, to go back.
 * The listener hears the drag as a fraction of the width: 0 is open, 1 is closed.
 */
public class SlideFrameLayout extends FrameLayout {

    public interface SlidingListener {
        void onSlide(View slideView, float slideOffset);

        void onSlideStateChanged(View view, boolean isOpen);
    }

    private final ViewDragHelper dragHelper;
    private SlidingListener slidingListener;
    private Drawable shadow;
    private boolean slideable = true;
    private View slideView;

    public SlideFrameLayout(Context context) {
        this(context, null);
    }

    public SlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setShadowResource(int resId) {
        shadow = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setSlidingListener(SlidingListener listener) {
        slidingListener = listener;
    }

    /** Moves the previous page's content by the given number of pixels. */
    public void setPreviousContentOffset(View previousContent, float offset) {
        previousContent.setTranslationX(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slideable && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideable) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (shadow != null && child == slideView && child.getLeft() > 0) {
            int width = shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth() : 16;
            shadow.setBounds(child.getLeft() - width, child.getTop(), child.getLeft(), child.getBottom());
            shadow.draw(canvas);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (getChildCount() > 0) {
                slideView = getChildAt(0);
                dragHelper.captureChildView(slideView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (slidingListener != null && getWidth() > 0) {
                slidingListener.onSlide(changedView, (float) left / getWidth());
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean close = xvel > 0 || releasedChild.getLeft() > getWidth() / 2;
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && slideView != null && slidingListener != null) {
                slidingListener.onSlideStateChanged(slideView, slideView.getLeft() == 0);
            }
        }
    }
}
