/*
 * Text view that left-aligns its text when a single-line measurement at the current text size is
 * wider than the tips_max_width dimension, and centers it otherwise, rechecking after every text,
 * appearance or size change.
 */
package smartisan.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TipsView extends TextView {

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateGravity();
    }

    /**
     * Measures with a new paint that carries only the text size, so typeface and spacing are
     * ignored; null text measures 0.
     */
    private float measureTextWidth() {
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        if (getText() == null) {
            return 0F;
        }
        return paint.measureText(getText().toString());
    }

    private void updateGravity() {
        // Pixel size compared directly with the measured text width.
        float maxWidth = getContext().getResources().getDimensionPixelSize(R.dimen.tips_max_width);
        if (measureTextWidth() > maxWidth) {
            setGravity(Gravity.LEFT);
        } else {
            setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        updateGravity();
    }

    @Override
    public void setTextAppearance(Context contxt, int resid) {
        super.setTextAppearance(contxt, resid);
        updateGravity();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        updateGravity();
    }

}
