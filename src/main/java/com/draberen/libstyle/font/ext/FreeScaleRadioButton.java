/*
 * Builds a RadioButton with the scaled Context so its attribute text sizes follow the prepared
 * font scale. It then puts the caller's Context back into the view. Each constructor does both
 * steps.
 */
package com.draberen.libstyle.font.ext;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.draberen.libstyle.font.FontContextHelper;

public class FreeScaleRadioButton extends RadioButton {

    public FreeScaleRadioButton(Context context) {
        super(FontContextHelper.resolveContext(context));
        // Must follow super, because the View constructor is what sets the field being replaced.
        FontContextHelper.injectContext(this, context);

    }

    public FreeScaleRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(FontContextHelper.resolveContext(context), attrs);
        FontContextHelper.injectContext(this, context);
    }

    public FreeScaleRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(FontContextHelper.resolveContext(context), attrs, defStyleAttr);
        FontContextHelper.injectContext(this, context);
    }
}
