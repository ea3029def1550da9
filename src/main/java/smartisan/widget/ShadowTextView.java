package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Support to draw the shadow of the TextView
 */
public class ShadowTextView extends TextView {

    private ColorStateList shadowColors;
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private boolean shadowEnabled = true;

    public ShadowTextView(Context context) {
        this(context, null);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ShadowTextView, defStyle, 0);
        shadowColors = typedArray.getColorStateList(R.styleable.ShadowTextView_shadowColors);
        shadowDx = typedArray.getFloat(R.styleable.ShadowTextView_android_shadowDx, 0f);
        shadowDy = typedArray.getFloat(R.styleable.ShadowTextView_android_shadowDy, 0f);
        shadowRadius = typedArray.getFloat(R.styleable.ShadowTextView_android_shadowRadius, 0f);
        typedArray.recycle();
        // drawableStateChanged can run inside the super constructor before shadowColors is read.
        // It is then a no-op, so the shadow has to be applied here.
        applyShadow(this, shadowColors, shadowRadius, shadowDx, shadowDy);
    }

    /**
     * apply the shadow of the TextView
     *
     * @param textView     the TextView need apply shadow
     * @param shadowColors the color list of the shadow
     * @param radius       the radius of the shadow, 0 means no shadow
     * @param dx           the horizontal distance between the shadow and the above text, nagetive means left side
     * @param dy           the vertical distance between the shadow and the above text, nagetive means above
     */
    public static void applyShadow(TextView textView,
                                   ColorStateList shadowColors, float radius, float dx, float dy) {
        // Without a color list this does nothing, so a shadow that is already set is not cleared
        // either.
        if (null == shadowColors || textView == null) {
            return;
        }
        // The color is taken for the current drawable state. It falls back to 0 when the list has
        // no match.
        textView.setShadowLayer(radius, dx, dy,
                shadowColors.getColorForState(
                        textView.getDrawableState(), 0));
        textView.invalidate();
    }

    public void setShadowEnable(boolean enable) {
        shadowEnabled = enable;
        // This triggers drawableStateChanged, which applies or removes the shadow.
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (shadowEnabled) {
            applyShadow(this, shadowColors, shadowRadius, shadowDx, shadowDy);
        } else {
            applyShadow(this, shadowColors, 0, 0, 0);
        }
    }
}
