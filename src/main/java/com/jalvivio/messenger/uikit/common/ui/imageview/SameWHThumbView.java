/*
 * Forces a MsgThumbImageView's measured height to equal its measured width, while keeping all of
 * its loading and masking behaviour.
 */
package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度等于宽度的 thumb imageview
 *
 */

public class SameWHThumbView extends MsgThumbImageView {
    public SameWHThumbView(Context context) {
        super(context);
    }

    public SameWHThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SameWHThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The width from normal measurement wins: a view measured at 300 by 180, for example, ends
        // up 300 by 300.
        setMeasuredDimension(width, width);
    }
}
