/*
 * Shows an image whose height follows the width it is given, at a 10:16 ratio. The constructors
 * only pass through to AppCompatImageView.
 */
package com.jalvivio.friendsmoments.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class WallpaperImageView extends AppCompatImageView {

    public WallpaperImageView(Context context) {
        super(context);
    }

    public WallpaperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: a width spec of 1080 gives an exact height of 675, and 1001 gives 625 after integer
     * division. The parent's height spec is ignored, and a width spec with size 0 gives a zero
     * height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 10/16 of the width
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 10 / 16, MeasureSpec.EXACTLY));
    }
}
