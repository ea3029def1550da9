/*
 * TextView that shrinks its text so that the current text fits on one line within the width minus
 * the horizontal padding, never going below a minimum size read from a dimension resource. Fitting
 * runs on measure, on text change, on width change and when the minimum is set. Trial sizes are
 * tried on a private Paint copied from the view's paint, so the view is only changed by the final
 * setTextSize. fitText only ever lowers the size; only setMinTextSize can raise it.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class FontFitTextView extends TextView {

    private final Paint paint;
    private float minTextSize;

    public FontFitTextView(Context context) {
        this(context, null);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        minTextSize = getContext().getResources().getDimension(R.dimen.font_fit_min_size);
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        // When the new minimum is above the current size, the text is first raised to the minimum
        // in pixels and then refit.
        if (this.minTextSize > getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.minTextSize);
        }

        fitText(getText().toString(), getWidth());
    }

    // Shrinks the text size by binary search until the text fits the width, then also the measured height.
    private void fitText(String text, int width) {
        // onTextChanged can be called from the TextView constructor before paint is assigned, so
        // paint may still be null here; a width of zero means the view is not laid out yet.
        if (width <= 0 || paint == null) {
            return;
        }

        int textWidth = width - getPaddingLeft() - getPaddingRight();
        paint.set(this.getPaint());
        if (paint.measureText(text) > textWidth && getTextSize() > minTextSize) {
            float lo = minTextSize;
            float hi = getTextSize();

            // Binary search with a half-pixel tolerance. Example: lo 10 and hi 40 try 25; if 25 is
            // too wide hi becomes 25, otherwise lo becomes 25. It ends with lo near the largest
            // size that fits, or at minTextSize if none fits.
            while (hi - lo > 0.5f) {
                float v = (hi + lo) / 2f;
                paint.setTextSize(v);
                if (paint.measureText(text) >= textWidth) {
                    hi = v;
                } else {
                    lo = v;
                }
            }

            // The height pass runs only when the width fit is clearly above the minimum. It
            // searches between the minimum and that size for the largest size whose font height,
            // bottom minus top, is below the measured height.
            if (lo > minTextSize + 0.5f) {
                float height = getMeasuredHeight();
                if (getFontHeight() > height) {
                    hi = lo;
                    lo = minTextSize;
                    while (hi - lo > 0.5f) {
                        float v = (hi + lo) / 2f;
                        paint.setTextSize(v);

                        if (getFontHeight() < height) {
                            lo = v;
                        } else {
                            hi = v;
                        }
                    }
                }
            }

            // lo is applied in pixels. When layout runs again, onMeasure calls fitText with the
            // new size, and the text normally fits by then, so the branch is skipped.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
        }
    }

    private float getFontHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        fitText(getText().toString(), getMeasuredWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        fitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change refits here, since the width is what the first search depends on.
        if (w != oldw) {
            fitText(getText().toString(), w);
        }
    }
}
