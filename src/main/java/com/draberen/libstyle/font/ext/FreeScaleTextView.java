/*
 * Builds a TextView with the scaled Context so text sizes from attributes use the prepared font
 * scale, then restores the caller's Context. Each constructor repeats these steps.
 * setTextSizeDimen applies a dimension resource through the same scaled resources.
 */
package com.draberen.libstyle.font.ext;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.draberen.libstyle.font.FontContextHelper;

public class FreeScaleTextView extends TextView {

    public FreeScaleTextView(Context context) {
        super(FontContextHelper.resolveContext(context));
        FontContextHelper.injectContext(this, context);

    }

    public FreeScaleTextView(Context context, @Nullable AttributeSet attrs) {
        super(FontContextHelper.resolveContext(context), attrs);
        FontContextHelper.injectContext(this, context);
    }

    public FreeScaleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(FontContextHelper.resolveContext(context), attrs, defStyleAttr);
        FontContextHelper.injectContext(this, context);
    }

    public void setTextSizeDimen(int dimenResId) {
        // Sets the size in pixels, so it is not scaled again. For example, 14sp at density 2 and
        // font scale 1.2 gives 33.6, truncated to 33 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(dimenResId));
    }
}
