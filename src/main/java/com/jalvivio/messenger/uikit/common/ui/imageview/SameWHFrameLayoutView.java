/*
 * Measures a FrameLayout as a square whose side is the width it would otherwise take.
 */
package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 *
 * 宽等于高的FrameLayout
 */
public class SameWHFrameLayoutView extends FrameLayout {
    public SameWHFrameLayoutView(@NonNull Context context) {
        super(context);
    }

    public SameWHFrameLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SameWHFrameLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // super has already measured the children against the original height spec, and they are
        // not measured again, so a child that matches the parent's height can end up a different
        // size from this square.
        setMeasuredDimension(width, width);
    }
}
