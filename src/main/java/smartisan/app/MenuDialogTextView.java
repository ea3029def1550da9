/*
 * A TextView that, when it is wider than the screen's shorter side, consumes touches near its left
 * and right edges so only the middle band reacts. Narrower views behave as a plain TextView.
 */
package smartisan.app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

public class MenuDialogTextView extends TextView {

    private float edgeInset;
    private int screenMinSize;

    public MenuDialogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 93 dp in pixels plus 0.5; at density 2 this is 186.5 px, so a 1200 px wide view responds
        // only between 186.5 and 1013.5.
        edgeInset = (0.5f + 93*dm.density);
        screenMinSize = Math.min(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth();
        // Width at or below the shorter screen side, such as a dialog on a phone in portrait,
        // skips the edge filtering entirely.
        if (width <= screenMinSize) {
            return super.onTouchEvent(event);
        }
        final float touchX = event.getX();
        final int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // A down in an edge band is consumed without reaching super, so no press starts
                // there.
                if (touchX < edgeInset || touchX > width - edgeInset) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchX < edgeInset || touchX > width - edgeInset) {
                    // 记得把Pressed状态also取消掉哦
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
