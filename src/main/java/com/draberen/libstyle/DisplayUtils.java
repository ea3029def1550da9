/*
 * Static helpers that convert dp to pixels and measure the width of a TextView's text.
 */
package com.draberen.libstyle;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

public class DisplayUtils {
    public static int dpToPx(Context context, double dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5,
        // which becomes 28.
        return (int) (dp * scale + 0.5d);
    }

    public static float measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        // The new Paint gets only the view's text size, not its typeface or other text settings.
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        if (textView.getText() == null) {
            return 0;
        } else {
            return paint.measureText(textView.getText().toString());
        }
    }
}
