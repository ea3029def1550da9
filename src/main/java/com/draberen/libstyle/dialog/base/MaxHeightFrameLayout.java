/*
 * FrameLayout whose measured height is capped at half the default display height. The cap is
 * computed once in the constructor, and onMeasure rewrites the incoming height spec to respect it
 * before normal measuring.
 */
package com.draberen.libstyle.dialog.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class MaxHeightFrameLayout extends FrameLayout {
    private float maxHeight = 0f;

    public MaxHeightFrameLayout(Context context) {
        super(context);
        updateMaxHeight();
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateMaxHeight();
    }
    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateMaxHeight();
    }

    /**
     * maxHeight starts at 0, so construction takes the first branch: a 2000px display gives a
     * 1000px cap. The cap is not recomputed later, for example after rotation.
     */
    private void updateMaxHeight() {
        if (maxHeight <= 0) {
            maxHeight = getScreenHeight(getContext()) * 0.5f;
        } else {
            maxHeight = Math.min(maxHeight, getScreenHeight(getContext()) * 0.5f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST clamp and keep their mode; UNSPECIFIED becomes AT_MOST at the cap.
        // For example, AT_MOST 1600 with a cap of 1000 becomes AT_MOST 1000.
        if (heightMode == MeasureSpec.EXACTLY) {
            // Example with a 1000px cap: EXACTLY 1200 becomes EXACTLY 1000, and EXACTLY 800 is
            // kept.
            heightSize = heightSize <= maxHeight ? heightSize : (int) maxHeight;
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = (int) maxHeight;
            heightMode = MeasureSpec.AT_MOST;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = heightSize <= maxHeight ? heightSize : (int) maxHeight;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Uses the default display's height in its current orientation.
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
