/*
 * A ListView that draws one extra header view pinned over its top rows. It measures and lays out
 * the header itself. After each layout, and on each scroll through PinnedCountryAdapter.onScroll,
 * configureHeaderView asks the adapter for a state from 0 to 3. It then fills the header and moves
 * it to match. dispatchDraw paints the header after the rows so it stays on top. The adapter
 * passed to setAdapter must implement PinnedHeaderAdapter.
 */
package com.draberen.flashim.login.choosecountry;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalvivio.messenger.uikit.common.ui.quickbar.QuickBarEx2;

public class PinnedHeaderListView extends ListView {
    private PinnedHeaderAdapter pinnedAdapter;
    private View pinnedHeaderView;
    /**
     * Set by configureHeaderView and read by dispatchDraw to decide whether the header is painted.
     */
    private boolean pinnedVisible;
    private int pinnedHeight;
    private int pinnedWidth;
    private QuickBarEx2 quickBar;

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    /**
     * Fading edge is turned off so rows under the header don't fade. requestLayout makes onMeasure
     * and onLayout size and place the new header.
     */
    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        if (pinnedHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that is not a PinnedHeaderAdapter throws ClassCastException here, after
        // super.setAdapter has already run.
        pinnedAdapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            // The header is not a child of the list, so it is measured here with the list's own
            // specs and its size is cached for layout.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            pinnedWidth = pinnedHeaderView.getMeasuredWidth();
            pinnedHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);
            // Probes the row under the header's bottom centre, so the header matches the section
            // that row belongs to.
            int adjacentPosition =
                    pointToPosition(pinnedHeaderView.getWidth() / 2, pinnedHeaderView.getHeight());
            configureHeaderView(adjacentPosition);
        }
    }

    public void configureHeaderView(int position) {
        if (pinnedHeaderView == null) {
            return;
        }
        // Needs setAdapter to have been called before a header view is laid out, because
        // pinnedAdapter is used without a null check.
        int state = pinnedAdapter.getPinnedHeaderState(this, position);
        switch (state) {
        // header hidden
        case 0: {
            pinnedVisible = false;
            break;
        }

        // header shown at the top
        case 1: {
            pinnedAdapter.configurePinnedHeader(pinnedHeaderView, position, 255);
            // The header is laid out again only when it has moved away from the top.
            if (pinnedHeaderView.getTop() != 0) {
                pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);
            }
            pinnedVisible = true;
            break;
        }

        // header pushed up by the next section
        case 2: {
            // Pushed up: with the first row's bottom at 30, gap 3 gives 33. With a header 40 tall,
            // y = -7, so the header slides 7 px off the top. Alpha is 0 while the row's bottom
            // (30) is above the header height, so the text is left as it was. At a bottom of 50, y
            // = 0 and alpha is 255.
            View firstView = getChildAt(0);
            int gap = 3;
            int bottom = firstView.getBottom() + gap;
            int headerHeight = pinnedHeaderView.getHeight();
            int y;
            int alpha;
            if (bottom < headerHeight) {
                y = (bottom - headerHeight);
            } else {
                y = 0;
            }
            if (firstView.getBottom() < headerHeight) {
                alpha = 0;
            } else {
                alpha = 255;
            }
            pinnedAdapter.configurePinnedHeader(pinnedHeaderView, position, alpha);
            if (pinnedHeaderView.getTop() != y) {
                pinnedHeaderView.layout(0, y, pinnedWidth, pinnedHeight + y);
            }
            pinnedVisible = true;
            break;
        }
        // header pushed down by the previous section
        case 3: {
            // Pushed down uses the same offset, but alpha is reversed: 255 only while the first
            // row's bottom is above the header height. The text comes from the first visible row
            // rather than the probed position, so it shows that row's section.
            View firstView = getChildAt(0);
            int gap = 3;
            int bottom = firstView.getBottom() + gap;
            int headerHeight = pinnedHeaderView.getHeight();
            int y;
            if (bottom < headerHeight) {
                y = (bottom - headerHeight);
            } else {
                y = 0;
            }

            int alpha;

            if (firstView.getBottom() >= headerHeight) {
                alpha = 0;
            } else {
                alpha = 255;
            }
            pinnedAdapter.configurePinnedHeader(pinnedHeaderView, getFirstVisiblePosition(), alpha);
            if (pinnedHeaderView.getTop() != y) {
                pinnedHeaderView.layout(0, y, pinnedWidth, pinnedHeight + y);
            }
            pinnedVisible = true;
            break;
        }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any touch on the list expands the attached quick bar before normal handling.
        if (quickBar != null) {
            quickBar.expand();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the pinned header is painted over them. It is drawn only
        // while the last state was not 0.
        super.dispatchDraw(canvas);
        if (pinnedVisible) {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    public void setQuickBar(QuickBarEx2 quickBar) {
        this.quickBar = quickBar;
    }

    /**
     * State codes: 0 hidden, 1 shown at top, 2 pushed up, 3 pushed down. This list passes alpha as
     * 0 or 255 only.
     */
    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(AbsListView v, int position);

        void configurePinnedHeader(View header, int position, int alpha);

    }
}
