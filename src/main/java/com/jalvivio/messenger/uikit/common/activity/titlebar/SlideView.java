/*
 * Draws a drawable set through setBackgroundResource inside a rectangle. setWidth can fix the
 * rectangle's width, while its height follows each layout.
 */
package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class SlideView extends View {

    /**
     * Stays null until the first onLayout or setWidth.
     */
    private Rect bounds;
    private Drawable background;

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * On the first layout the width is the view's own width. Later layouts keep the width from
     * setWidth and update only the height, which is taken from the layout values in view-local
     * coordinates.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bounds == null) {
            bounds = new Rect(0, 0, right - left, bottom - top);
        } else {
            bounds = new Rect(0, 0, bounds.right, bottom - top);
        }
        if (background != null) {
            background.setBounds(bounds);
            invalidate();
        }
    }

    /**
     * bounds must already exist, i.e. after a layout or setWidth, or this throws.
     */
    public int getSlideWidth()
    {
        return bounds.right - bounds.left;
    }

    @Override
    public void setBackgroundResource(int id) {
        // Only stores the drawable for onDraw and does not make it the view's real background. It
        // gets bounds at the next onLayout or setWidth.
        background = getContext().getResources().getDrawable(id);
    }

    public void setWidth(int w)
    {
        if(bounds == null)
        {
            // Height stays 0 until onLayout supplies it.
            bounds = new Rect(0, 0, w, 0);
        }
        bounds.right = w;
        if (background != null) {
            background.setBounds(bounds);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the stored drawable; super.onDraw is not called.
        if (background != null) {
            background.draw(canvas);
        }
    }

}
