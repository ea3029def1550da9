package com.jalvivio.messenger.uikit.common.ui.recyclerview.divider;

/**
 * The dividers beside one list cell: for each side whether it shows, its colour, its width (dp)
 * and how far it stays from the cell's two ends (dp).
 */
public class DividerSpec {
    public static class Side {
        public final boolean show;
        public final int color;
        public final float widthDp;
        public final float startPaddingDp;
        public final float endPaddingDp;

        Side(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.show = show;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    public final Side left;
    public final Side right;

    DividerSpec(Side left, Side right) {
        this.left = left;
        this.right = right;
    }
}
