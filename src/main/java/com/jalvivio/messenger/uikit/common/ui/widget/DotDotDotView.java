/*
 * Draws a horizontal row of small square dots, centred vertically. Dot size, gap and color come
 * from XML attributes, or from defaults of 0.5 dp size and 2 dp step. setDotDotColor can change
 * the color at runtime.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;

/**
 * 绘制一行虚线点的View。
 */
public class DotDotDotView extends View {

    private static final int DEFAULT_STEP = ScreenUtil.dpToPx(2.0f);

    private static final int DEFAULT_SIZE = ScreenUtil.dpToPx(0.5f);

    private static final int DEFAULT_COLOR = Color.parseColor("#32000000");

    private int dotSize;
    private int dotStep;

    private final Paint paint;

    public DotDotDotView(final Context context) {
        this(context, null);
    }

    public DotDotDotView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotDotDotView(final Context context, @Nullable final AttributeSet attrs,
                         final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotDotDotView,
                defStyleAttr, 0);
        // Both values are pixel sizes; dotStep is the gap between dots, and each dot is dotSize
        // wide.
        dotSize = ta.getDimensionPixelSize(R.styleable.DotDotDotView_dddSize, DEFAULT_SIZE);
        dotStep = ta.getDimensionPixelSize(R.styleable.DotDotDotView_dddStep, DEFAULT_STEP);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ta.getColor(R.styleable.DotDotDotView_dddColor, DEFAULT_COLOR));
        ta.recycle();
    }

    public void setDotDotColor(final int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Centres the dot row vertically.
        final float top = (getMeasuredHeight() - dotSize) / 2;
        final float bottom = top + dotSize;

        // Example: width 100, size 1 and step 4 give a period of 5, so total is 20. The loop draws
        // 21 dots starting at x = 0, 5, … 100, and the last one sits at the right edge.
        final int total = getMeasuredWidth() / (dotStep + dotSize);

        for (int i = 0; i < total + 1; i++) {
            final float start = i * (dotStep + dotSize);
            canvas.drawRect(start, top, start + dotSize, bottom, paint);
        }
    }
}
