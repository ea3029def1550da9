/*
 * Lays out a single header child bottom-aligned to this container, so a header taller than the
 * container extends above its top. Only the first child is measured and positioned; the
 * container's own size comes from View's default measuring, which takes the size the parent
 * offers. Margin layout params are generated for every child because measuring and layout read
 * margins.
 */
package com.jalvivio.messenger.uikit.common.ui.headerrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HeaderLayout extends ViewGroup {

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Margin params are required because measureChildWithMargins and layoutChildren cast to
        // MarginLayoutParams.
        return new HeaderLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new HeaderLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new HeaderLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            // An unspecified height lets the header measure taller than this layout, and the
            // bottom alignment then pushes the excess above the top.
            int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, hSpec, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        final int parentWidth = getMeasuredWidth();
        final int parentHeight = getMeasuredHeight();
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();

        if (getChildCount() > 0) {
            View headerView = getChildAt(0);
            int width = headerView.getMeasuredWidth();
            int height = headerView.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int l = left + lp.leftMargin;
            // 子视图底部与本布局底部对齐
            int t = top + lp.topMargin - (height - parentHeight);
            headerView.layout(l, t, l + width, t + height);
        }
    }

    public static class HeaderLayoutParams extends MarginLayoutParams {

        public HeaderLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public HeaderLayoutParams(int width, int height) {
            super(width, height);
        }

        public HeaderLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
