/*
 * Clips a LinearLayout's children to a rounded rectangle whose corner radius comes from the
 * cornerRadius XML attribute. onSizeChanged rebuilds the clip path for each new size, and
 * dispatchDraw applies that path around the drawing of the children. With a radius of 0 nothing is
 * clipped.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvivio.messenger.uikit.R;

public class RoundedRectLinearLayout extends LinearLayout {
    private float cornerRadius;

    private Path clipPath;

    public RoundedRectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RoundedRectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Without attributes, or without the cornerRadius attribute, the radius stays 0 and
            // clipping is off.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedRectLinearLayout, 0, 0);
            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedRectLinearLayout_cornerRadius, 0);
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (cornerRadius > 0) {
            clipPath = new Path();
            // The path spans the full new size, so a 200 by 100 view gets a 200 by 100 rounded
            // rectangle.
            RectF rect = new RectF(0, 0, w, h);
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving first and restoring to this count keeps the clip from applying to anything drawn
        // after the children.
        int restoreCount = canvas.save();
        if (cornerRadius > 0) {
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(restoreCount);
    }
}
