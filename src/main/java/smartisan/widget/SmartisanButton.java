package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A title-bar button: a text button (style 0) or an icon button, the icon drawn on the button's
 * background (style 6) or standing as the background itself (style 7). A disabled button is
 * shown faded.
 */
public class SmartisanButton extends Button {

    private static final float DISABLED_ALPHA = 0.3f;
    private int buttonStyle;

    public SmartisanButton(Context context) {
        this(context, null);
    }

    public SmartisanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SmartisanButton);
        setButtonStyle(array.getInt(R.styleable.SmartisanButton_smButtonStyle, 0));
        int src = array.getResourceId(R.styleable.SmartisanButton_buttonSrc, 0);
        array.recycle();
        if (src != 0) {
            setButtonSourceBitmap(src);
        }
    }

    public void setButtonStyle(int style) {
        buttonStyle = style;
        if (style != 0) {
            setText(null);
        }
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonText(String text) {
        setText(text);
    }

    /** The icon, centred on the button, or the button's background itself in style 7. */
    public void setButtonSourceBitmap(int drawableRes) {
        if (buttonStyle == 7) {
            setBackgroundResource(drawableRes);
            return;
        }
        setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public void setEnabledStyle(boolean enabled) {
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }
}
