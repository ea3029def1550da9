/*
 * Sets its own height from a dimension resource when attached, resolving the dimension through a
 * named child view's resources. Both ids come from attributes and default to 0, which turns the
 * resize off.
 */
package com.draberen.libstyle.font.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.draberen.libstyle.R;

/**
 * This container can adjust its own height according to the size of
 * text
 */

public class FreeScaleRelativeLayout extends RelativeLayout {


    private final int refViewId;
    private final int heightResId;


    public FreeScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public FreeScaleRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeScaleRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FreeScaleRelativeLayout);
        refViewId = ta.getResourceId(R.styleable.FreeScaleRelativeLayout_scale_ref_view, 0);
        heightResId = ta.getResourceId(R.styleable.FreeScaleRelativeLayout_scale_height, 0);
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (refViewId > 0 && heightResId > 0) {
            // Looks the child up by id among this layout's descendants; if it is absent, nothing
            // changes.
            View refView = findViewById(refViewId);
            if (refView != null && getLayoutParams() != null) {
                // Uses the child's Resources, so a child built with the scaled Context yields the
                // scaled dimension; the cast truncates to whole pixels.
                getLayoutParams().height = (int) refView.getResources().getDimension(heightResId);
            }
        }

    }
}
