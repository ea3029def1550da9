/*
 * Clips an image view, background included, to a rounded rectangle whose radius comes from the
 * cornerRadius attribute. readAttributes sets the radius once, at construction; onSizeChanged
 * builds the clip path for each new size; and draw applies that path around the whole drawing
 * pass.
 */
package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jalvivio.messenger.uikit.R;

/**
 * 圆角矩形的图片
 */
@Deprecated
public class RoundedRectImageView extends AppCompatImageView {

    /**
     * The value is -1 with the context-only constructor and 0 when the attribute is absent;
     * clipping happens only for values above zero.
     */
    private float cornerRadius = -1;
    private Path clipPath;

    public RoundedRectImageView(Context context) {
        super(context);
    }

    public RoundedRectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RoundedRectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedRectImageView, 0, 0);
            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedRectImageView_cornerRadius, 0);
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (cornerRadius > 0) {
            clipPath = new Path();
            RectF rect = new RectF(0, 0, w, h);
            // The path is rebuilt on each size change, but only when the radius is positive, which
            // matches the guard in draw.
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving, then restoring to this count, keeps the clip from carrying over to anything
        // drawn later on the same canvas.
        int save = canvas.save();
        if (cornerRadius > 0) {
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
