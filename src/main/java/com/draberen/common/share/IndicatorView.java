/*
 * A row of dots drawn centred in the view, with the dot at index current in the darker colour;
 * update stores the count and index, hides the view unless there are at least two dots, and
 * redraws.
 */
package com.draberen.common.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots under the share pages: one a page, the current one darker. Hidden for a single page.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int count, int current) {
        this.count = count;
        this.current = current;
        // INVISIBLE, not GONE, so the row keeps its space in the layout.
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getResources().getDisplayMetrics().density * 3;
        float gap = radius * 4;
        // The dots are 3 dp in radius with 12 dp between centres. For example, 3 dots at density 2
        // have radius 6 px and gap 24 px, so the first centre sits at (width - 48) / 2.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF555555 : 0xFFCCCCCC);
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
