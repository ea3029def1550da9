/*
 * Builds an EditText with the scaled Context, so text sizes from its attributes use the prepared
 * font scale. It then restores the caller's Context so getContext returns it. All three
 * constructors follow these two steps.
 */
package com.draberen.libstyle.font.ext;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.draberen.libstyle.font.FontContextHelper;

public class FreeScaleEditText extends EditText {

    public FreeScaleEditText(Context context) {
        super(FontContextHelper.resolveContext(context));
        // Must come after super, because the field being replaced is set by the View constructor.
        FontContextHelper.injectContext(this, context);

    }

    public FreeScaleEditText(Context context, @Nullable AttributeSet attrs) {
        super(FontContextHelper.resolveContext(context), attrs);
        FontContextHelper.injectContext(this, context);
    }

    public FreeScaleEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(FontContextHelper.resolveContext(context), attrs, defStyleAttr);
        FontContextHelper.injectContext(this, context);
    }
}
