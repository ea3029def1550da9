/*
 * Styles a text view as a centered, bold, 16sp letter label in a fixed translucent color, and
 * every constructor routes through the same setup.
 */
package smartisan.widget.letters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class AlphabetView extends TextView {

    public AlphabetView(Context context) {
        this(context, null);
    }

    public AlphabetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphabetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass has applied any XML attributes, so these values override gravity,
     * size, typeface or color set in a layout.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTypeface(null, Typeface.BOLD);
        setTextColor(Color.parseColor("#5A000000"));
    }

}
