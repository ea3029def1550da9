/*
 * Measures how far a view moves on screen around a soft-keyboard change and publishes that
 * distance to FlashBubbleMoveSubscriber. onBeforeScroll records the view's screen Y. A keyboard
 * change schedules scrollRecycleView 300 ms later. That method either uses the given height or
 * measures the view's current Y minus the recorded one. A null view makes all three steps do
 * nothing.
 */
package com.netease.nim.uikit.business.contact.core.util;

import android.view.View;

import com.netease.nim.uikit.business.reply.bubble.FlashBubbleItemView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;

import org.jetbrains.annotations.Nullable;

public final class BubbleMoveScrollListener implements FlashBubbleItemView.OnScrollChangeListener {
    private int scrollHeight;
    private int beforeY;
    @Nullable
    private View view;

    /**
     * When isFixHeight is false, the height is measured, so onBeforeScroll must have run first.
     * For example, a recorded Y of 800 and a current Y of 500 publish -300. A zero height is
     * stored but not published.
     */
    private final void scrollRecycleView(int scrollHeight, boolean isFixHeight) {
        int height;
        if (this.view != null) {
            if (isFixHeight) {
                height = scrollHeight;
            } else {
                int[] location = ScreenUtil.getLocationOnScreen(this.view);
                height = location[1] - this.beforeY;
            }

            this.scrollHeight = height;
            if (height != 0) {
                FlashBubbleMoveSubscriber.Companion.observeMove(this.scrollHeight);
            }
        }
    }

    @Nullable
    public final View getView() {
        return this.view;
    }

    @Override
    public void onBeforeScroll() {
        if (this.view != null) {
            int[] location = ScreenUtil.getLocationOnScreen(this.view);
            this.beforeY = location[1];
        }
    }

    @Override
    public void onSoftKeyBoardChange(final int scrollHeight, final boolean visible) {
        // The 300 ms delay lets the layout settle after the keyboard change before the view's
        // position is measured. The visible flag is passed as isFixHeight, so showing the keyboard
        // uses the given height and hiding it measures.
        UIHandler.postDelayed((Runnable) (new Runnable() {
            @Override
            public final void run() {
                BubbleMoveScrollListener.this.scrollRecycleView(scrollHeight, visible);
            }
        }), 300L);
    }

    public final void setView(@Nullable View view) {
        this.view = view;
    }
}
