/*
 * Adds a fixed left gap before every item except the first, so n items get n − 1 gaps.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.filter.callback;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    /**
     * @param spacing left space of every item except the first (pixel)
     */
    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left offset is set; the other sides keep the values RecyclerView passes in.
        int itemPosition = parent.getChildPosition(view);
        if (itemPosition != 0) {
            outRect.left = spacing;
        }
    }
}
