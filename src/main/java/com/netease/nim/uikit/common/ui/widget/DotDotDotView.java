/*
 * Draws a horizontal dotted line of square dots, each of a configurable size and separated by a
 * configurable gap, repeated across the whole width and centered vertically. Size, gap and color
 * come from XML attributes with density-scaled defaults, and the color can be changed later at
 * runtime.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class DotDotDotView extends View {

    /**
     * Defaults converted to pixels once, when the class loads.
     */
    private static final int DOT_STEP = ScreenUtil.dip2px(2.0f);

    private static final int DOT_SIZE = ScreenUtil.dip2px(0.5f);

    private static final int DOT_COLOR = Color.parseColor("#32000000");

    private int mDotSize;

    private int mDotStep;

    private final Paint mDotPaint;

    public DotDotDotView(Context context) {
        this(context, null);
    }

    public DotDotDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotDotDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotDotDotView, defStyleAttr, 0);
        mDotSize = a.getDimensionPixelSize(R.styleable.DotDotDotView_dddSize, DOT_SIZE);
        mDotStep = a.getDimensionPixelSize(R.styleable.DotDotDotView_dddStep, DOT_STEP);

        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(a.getColor(R.styleable.DotDotDotView_dddColor, DOT_COLOR));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The subtraction and halving are integer arithmetic before the float conversion, e.g.
        // height 9 with dot size 2 gives top 3.
        float top = (getMeasuredHeight() - mDotSize) / 2;
        float bottom = top + mDotSize;
        // One dot per size-plus-gap stride, plus one more, e.g. width 100, size 1 and step 4 give
        // 21 dots with left edges at 0, 5, ... 100.
        int count = getMeasuredWidth() / (mDotStep + mDotSize) + 1;
        for (int i = 0; i < count; ++i) {
            float left = i * (mDotStep + mDotSize);
            canvas.drawRect(left, top, left + mDotSize, bottom, mDotPaint);
        }
    }

    public void setDotDotColor(int dotDotColor) {
        // The redraw is needed because onDraw reads the paint only when it draws.
        mDotPaint.setColor(dotDotColor);
        invalidate();
    }
}
