/*
 * Draws an emoji image inline in text as a square whose side is the paint's recommended line
 * spacing. The span reports the paint's own font metrics, so it does not change line height.
 * Ellipsis characters are drawn as plain text instead.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class EmojiSpan extends ImageSpan {

    private static final char[] ELLIPSIS_CHARS = new char[] { '\u2026' };

    private static final char[] TWO_DOT_LEADER_CHARS = new char[] { '\u2025' };

    private WeakReference<Drawable> cachedDrawable;

    public EmojiSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // The drawable's bounds start at zero, so its right edge is its width, and that width is
        // the advance returned below.
        Drawable drawable = loadDrawable(paint);

        Rect rect = drawable.getBounds();
        if (fm != null) {
            // Copies the paint's real metrics into fm so the line keeps the height of ordinary
            // text around the emoji.
            Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmPaint);
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        return rect.right;
    }

    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        String content = text.toString().substring(start, end);
        // Ellipsis characters are drawn as text instead of the emoji image
        if (ELLIPSIS_CHARS[0] == content.charAt(0) || TWO_DOT_LEADER_CHARS[0] == content.charAt(0)) {
            // The save and restore pair keeps any canvas state changes made while drawing text
            // from affecting other spans.
            canvas.save();
            canvas.drawText(content, x, y, paint);
            canvas.restore();
            return;
        }
        Drawable drawable = loadDrawable(paint);

        canvas.save();
        Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fmPaint);
        // The ascent is negative, so this moves the image's top up from the baseline to the font's
        // ascent line. For example, y = 40 and ascent = -30 put the top at 10.
        canvas.translate(x, y + fmPaint.ascent);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Reuses the cached drawable until the garbage collector clears the weak reference, and only
     * then calls getDrawable again. The bounds are fixed by whichever paint is passed when the
     * drawable is created.
     */
    private Drawable loadDrawable(Paint paint) {
        Drawable drawable = null;
        if (null != cachedDrawable) {
            drawable = cachedDrawable.get();
        }
        if (null == drawable) {
            drawable = getDrawable();
            // getFontMetricsInt(null) returns the font's recommended line spacing, which is used
            // for both the width and the height.
            Rect drawableBounds =  new Rect(0, 0,
                            paint.getFontMetricsInt(null),
                            paint.getFontMetricsInt(null));
            drawable.setBounds(drawableBounds);
            cachedDrawable = new WeakReference<>(drawable);
        }
        return drawable;
    }
}
