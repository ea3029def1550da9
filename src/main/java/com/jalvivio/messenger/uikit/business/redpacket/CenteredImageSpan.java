/*
 * Image span that draws its drawable vertically centered on the text line rather than on the
 * baseline.
 */
package com.jalvivio.messenger.uikit.business.redpacket;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 由于Image跟普通文本对齐方式存在差异，所以我们需要重写ImageSpan的draw方法
 */

class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public void draw(
            Canvas canvas, CharSequence text, int start, int end, float x,
            int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // 使图片在文字行内垂直居中
        int transY = (fmPaint.descent + y + y + fmPaint.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
