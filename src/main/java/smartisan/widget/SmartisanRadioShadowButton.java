/*
 * A radio button whose text shadow colour follows its drawable state, so checked and pressed tabs
 * can have different shadows. `setShadow` stores a `ColorStateList` with offsets and a radius, and
 * `updateShadow` resolves the colour for the current state and applies it. `drawableStateChanged`
 * re-runs that on every state change. Nothing is drawn until `setShadow` has been given non-null
 * colours.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class SmartisanRadioShadowButton extends RadioButton {

    private ColorStateList textShadowColors;

    private float shadowDx;

    private float shadowDy;

    private float shadowRadius;

    public SmartisanRadioShadowButton(Context context) {
        super(context);
    }

    public SmartisanRadioShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShadow(context, attrs, 0);
    }

    public SmartisanRadioShadowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initShadow(context, attrs, defStyle);
    }

    private void initShadow(Context context, AttributeSet attrs, int defStyle) {
        updateShadow();
    }

    private void updateShadow() {
        if (textShadowColors != null) {
            setShadowLayer(shadowRadius, shadowDx, shadowDy,
                    textShadowColors.getColorForState(getDrawableState(), 0));
            invalidate();
        }
    }

    public void setShadow(ColorStateList colors, float dx, float dy, float radius) {
        textShadowColors = colors;
        shadowDx = dx;
        shadowDy = dy;
        shadowRadius = radius;
        updateShadow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateShadow();
    }

    @Override
    public void setFreezesText(boolean freezesText) {
        // The argument is ignored; text freezing is always switched off.
        super.setFreezesText(false);
    }
}
