/*
 * Draws in onDraw, beneath the cells. For each attached child it asks the subclass for a spec by
 * adapter position, then paints each shown side as a filled rectangle, turning dp into pixels by
 * the screen density.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the left and right dividers that {@link #getDividerSpec} gives each cell, inside the cell's
 * bounds.
 */
public abstract class ActionItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    @Nullable
    public abstract DividerSpec getDividerSpec(int position);

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child with no adapter position gets no divider.
            DividerSpec spec = position == RecyclerView.NO_POSITION ? null : getDividerSpec(position);
            if (spec == null) {
                continue;
            }
            Rect bounds = new Rect();
            // The bounds include the child's decoration insets and margins.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            drawSide(canvas, spec.left, bounds, bounds.left, true, density);
            drawSide(canvas, spec.right, bounds, bounds.right, false, density);
        }
    }

    private void drawSide(Canvas canvas, DividerSpec.Side side, Rect bounds, int x, boolean left, float density) {
        if (side == null || !side.show) {
            return;
        }
        float width = side.widthDp * density;
        paint.setColor(side.color);
        // The left divider grows right from the left edge and the right one grows left from the
        // right edge. Example: 1 dp at density 3 is 3 px, so a right edge of 1080 gives 1077 to
        // 1080.
        float from = left ? x : x - width;
        // The two paddings trim the divider's top and bottom.
        canvas.drawRect(from, bounds.top + side.startPaddingDp * density, from + width,
                bounds.bottom - side.endPaddingDp * density, paint);
    }
}
