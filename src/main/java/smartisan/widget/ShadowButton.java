/*
 * A button whose text shadow color follows its drawable state. The color list, offsets and radius
 * come from attributes or setShadow. They are reapplied through ShadowTextView.applyShadow on each
 * state change, with radius and offsets set to zero while the shadow is turned off.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Support to draw the shadow of the button
 */
public class ShadowButton extends Button {

    private ColorStateList shadowColors;
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private boolean shadowEnabled = true;

    public ShadowButton(Context context) {
        this(context, null);
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        // Falls back to the platform button style when no style is given.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ShadowButton, defStyle, 0);
        shadowColors = typedArray.getColorStateList(R.styleable.ShadowButton_shadowColors);
        shadowDx = typedArray.getFloat(R.styleable.ShadowButton_android_shadowDx, 0f);
        shadowDy = typedArray.getFloat(R.styleable.ShadowButton_android_shadowDy, 0f);
        shadowRadius = typedArray.getFloat(R.styleable.ShadowButton_android_shadowRadius, 0f);
        typedArray.recycle();
        // When no shadowColors attribute is set, applyShadow returns without changing the shadow.
        ShadowTextView.applyShadow(this, shadowColors, shadowRadius,
                shadowDx, shadowDy);
    }

    public void setShadow(ColorStateList colors, float radius, float dx, float dy) {
        shadowColors = colors;
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        ShadowTextView.applyShadow(this, colors, radius, dx, dy);
    }

    public void setShadowEnable(boolean enable) {
        shadowEnabled = enable;
        // Refreshing the drawable state triggers drawableStateChanged, which reapplies or zeroes
        // the shadow.
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (shadowEnabled) {
            ShadowTextView.applyShadow(this, shadowColors, shadowRadius,
                    shadowDx, shadowDy);
        } else {
            // When the shadow is turned off, the stored values are kept, and only zeros are
            // passed. Re-enabling restores the previous radius and offsets.
            ShadowTextView.applyShadow(this, shadowColors, 0, 0, 0);
        }
    }
}
