/*
 * Maps an anchor view or a window location plus a requested AnchorPosition to a
 * FlashBubbleItemView.ArrowMode for the bubble. Fixed modes map straight through, while SIDE and
 * BOTTOM choose a mode by comparing coordinates with screen-based thresholds.
 */
package com.jalvivio.messenger.uikit.business.reply.bubble;

import android.graphics.Rect;
import android.view.View;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;

public class BubblePositionHelper {

    public enum AnchorPosition {
        TRACK_MIDDLE,
        TRACK_RIGHT,
        SIDE,
        BOTTOM,
        BOTTOM_MIDDLE
    }

    /**
     * Anchor to view
     */
    public static FlashBubbleItemView.ArrowMode getAnchorPosition(View anchorView, AnchorPosition anchorPosition) {
        // Only SIDE and TRACK_RIGHT are handled here; BOTTOM and BOTTOM_MIDDLE fall through to
        // TRACK_MIDDLE.
        FlashBubbleItemView.ArrowMode arrowMode;
        switch (anchorPosition) {
            case SIDE: {
                int location[] = new int[2];
                anchorView.getLocationInWindow(location);
                Rect rect = new Rect();
                // A rect at the origin sized to the measured view; only its centerY is used, as
                // half the height.
                rect.set(0, 0, anchorView.getMeasuredWidth(), anchorView.getMeasuredHeight());
                arrowMode = resolveRightSide(location, rect);
                break;
            }
            case TRACK_RIGHT:
                arrowMode = FlashBubbleItemView.ArrowMode.TRACK_RIGHT;
                break;
            case TRACK_MIDDLE:
            default:
                arrowMode = FlashBubbleItemView.ArrowMode.TRACK_MIDDLE;
                break;
        }
        return arrowMode;
    }

    /**
     * Anchor to a location in the window
     */
    public static FlashBubbleItemView.ArrowMode resolvePosition(int[] location, AnchorPosition mode) {
        switch (mode) {
            case BOTTOM:
                return resolveBottomPosition(location);
            case SIDE:
                return resolveSidePosition(location);
            case BOTTOM_MIDDLE:
                return FlashBubbleItemView.ArrowMode.BOTTOM_MIDDLE;
            case TRACK_RIGHT:
                return FlashBubbleItemView.ArrowMode.TRACK_RIGHT;
            case TRACK_MIDDLE:
            default:
                return FlashBubbleItemView.ArrowMode.TRACK_MIDDLE;
        }
    }

    /**
     * Vertical centre in the window: a view at y 100 with height 80 gives 140, and anything below
     * dpToPx(264) yields RIGHT_MIDDLE, otherwise TRACK_RIGHT.
     */
    private static FlashBubbleItemView.ArrowMode resolveRightSide(int [] location, Rect rect) {
        int y = location[1] + rect.centerY();
        if (y < ScreenUtil.dpToPx(264.0F)) {
            return FlashBubbleItemView.ArrowMode.RIGHT_MIDDLE;
        }
        return FlashBubbleItemView.ArrowMode.TRACK_RIGHT;
    }

    /**
     * Left when x is under half of getDisplayScreenMin; top when y / getDisplayScreenMax is under
     * 0.66. With a max of 2000, y 1200 gives 0.6 (top) and y 1400 gives 0.7 (bottom).
     */
    private static FlashBubbleItemView.ArrowMode resolveSidePosition(int[] loc) {
        int x = loc[0];
        int y = loc[1];
        int windowHeight = ScreenUtil.getDisplayScreenMax();
        boolean left = x < ScreenUtil.getDisplayScreenMin() / 2;
        float verticalPercent = (float) y / (float) windowHeight;
        FlashimLog.logVoice("verticalPercent:"+verticalPercent);
        boolean top = verticalPercent < 0.66;
        if (top)
            return left ? FlashBubbleItemView.ArrowMode.LEFT_TOP : FlashBubbleItemView.ArrowMode.RIGHT_TOP;
        return left ? FlashBubbleItemView.ArrowMode.LEFT_BOTTOM : FlashBubbleItemView.ArrowMode.RIGHT_BOTTOM;
    }

    /**
     * Splits on half of getDisplayScreenMin: with 1080 the split is 540, so x 500 gives
     * BOTTOM_LEFT and x 600 BOTTOM_RIGHT.
     */
    private static FlashBubbleItemView.ArrowMode resolveBottomPosition(int[] loc) {
        int x = loc[0];
        int windowWith = ScreenUtil.getDisplayScreenMin();
        boolean left = x < windowWith / 2;
        return  left ? FlashBubbleItemView.ArrowMode.BOTTOM_LEFT : FlashBubbleItemView.ArrowMode.BOTTOM_RIGHT;
    }
}
