/*
 * Keeps at most one Side per edge: each left or right call replaces the earlier one, and build
 * passes the current pair, null where unset, which ActionItemDecoration skips.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.divider;

/**
 * Builds a {@link DividerSpec}; a side not set shows no divider.
 */
public class DividerBuilder {
    private DividerSpec.Side left;
    private DividerSpec.Side right;

    public DividerBuilder left(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        left = new DividerSpec.Side(show, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public DividerBuilder right(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = new DividerSpec.Side(show, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public DividerSpec build() {
        return new DividerSpec(left, right);
    }
}
