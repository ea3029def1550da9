/*
 * A LinearLayout that clips its children to a rounded rectangle whose corner radius comes from the
 * cornerRadius attribute. init reads the radius once, onSizeChanged rebuilds the clip path for
 * each new size, and dispatchDraw applies that path around the drawing of the children. With a
 * radius of 0 no path is built or used, and the layout draws like a plain LinearLayout.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.nim.uikit.R;

public class RoundedRectLinearLayout extends LinearLayout {
    private Path mClip;
    private float mRadius;

    public RoundedRectLinearLayout(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundedRectLinearLayout(Context context,
                                   AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Without attributes the radius stays 0, which turns clipping off.
        if (attrs == null)
            return;
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.RoundedRectLinearLayout, 0, 0);
        this.mRadius = typedArray.getDimensionPixelSize(
                R.styleable.RoundedRectLinearLayout_cornerRadius, 0);
        // Recycled at once, since only the radius is kept.
        typedArray.recycle();
    }

    // Children are clipped to the rounded outline built in onSizeChanged.
    protected void dispatchDraw(Canvas canvas) {
        // save and restoreToCount limit the clip to the children's drawing, so it does not carry
        // over to later drawing on the same canvas.
        int saveCount = canvas.save();
        if (this.mRadius > 0.0F)
            canvas.clipPath(this.mClip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    protected void onSizeChanged(int width, int height, int oldWidth,
                                 int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (this.mRadius > 0.0F) {
            this.mClip = new Path();
            // The bounds cover the whole view: for example, a 200 by 100 pixel view with radius 12
            // gets a 200 by 100 outline with 12-pixel corners.
            RectF bounds = new RectF(0.0F, 0.0F, width, height);
            this.mClip.addRoundRect(bounds, this.mRadius, this.mRadius,
                    Path.Direction.CW);
        }
    }
}
