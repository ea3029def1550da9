/*
 * ListView that always measures against a near-unlimited AT_MOST height. It therefore grows to the
 * full height of its rows instead of scrolling, which lets it sit inside another scrolling
 * container.
 */
package com.jalvivio.messenger.widgetkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FillListView extends ListView {
    public FillListView(Context context) {
        super(context);
    }

    public FillListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec. Integer.MAX_VALUE >> 2 is 536870911, the largest size
        // that fits in the 30 bits a MeasureSpec leaves after its two mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
