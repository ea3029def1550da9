// Stand-in for Google flexbox's RecyclerView layout manager, for the one arrangement the code sets:
// items in rows from the start edge, wrapping onto new rows, each item stretched to its row's height.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays out every item in rows that wrap, stretching each item to its row's height. Unlike the
 * library, which lays out and recycles only the views in sight, this stub binds and places every
 * item on each layout and scrolls by shifting them all. It also applies no flex grow or shrink and
 * no direction other than rows.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = FlexWrap.WRAP;
    private int alignItems = AlignItems.STRETCH;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /** Lines always run as rows (FlexDirection.ROW), the one direction the code sets. */
    public void setFlexDirection(int flexDirection) {
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    /** Items always start at the start edge (JustifyContent.FLEX_START), as the code sets. */
    public void setJustifyContent(int justifyContent) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean wrap = flexWrap == FlexWrap.WRAP;
        boolean stretch = alignItems == AlignItems.STRETCH;
        int x = left;
        int y = getPaddingTop() - scrollOffset;
        int lineStart = 0;
        int lineHeight = 0;
        View[] line = new View[count];
        int[] xs = new int[count];
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            if (wrap && x > left && x + width > right) {
                layoutLine(line, xs, lineStart, i, y, lineHeight, stretch);
                y += lineHeight;
                x = left;
                lineStart = i;
                lineHeight = 0;
            }
            line[i] = child;
            xs[i] = x;
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        layoutLine(line, xs, lineStart, count, y, lineHeight, stretch);
        contentHeight = y + lineHeight + scrollOffset - getPaddingTop();
    }

    private void layoutLine(View[] line, int[] xs, int from, int to, int top, int lineHeight, boolean stretch) {
        for (int i = from; i < to; i++) {
            View child = line[i];
            int x = xs[i];
            int height = stretch ? lineHeight : getDecoratedMeasuredHeight(child);
            layoutDecoratedWithMargins(child, x, top, x + getDecoratedMeasuredWidth(child), top + height);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int max = Math.max(0, contentHeight - visible);
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
