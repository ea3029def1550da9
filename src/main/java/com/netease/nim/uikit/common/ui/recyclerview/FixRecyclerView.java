/*
 * Runs RecyclerView layout but catches an IndexOutOfBoundsException thrown during that pass,
 * logging its message instead of letting it propagate. When that happens the rest of that layout
 * pass is skipped and the next layout request tries again.
 */
package com.netease.nim.uikit.common.ui.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import smartisan.cloud.im.log.ImLogger;

public class FixRecyclerView extends RecyclerView {
    public FixRecyclerView(Context context) {

        super(context);
    }

    public FixRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException e) {
            ImLogger.log(e.getMessage());
        }
    }
}
