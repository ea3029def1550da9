/*
 * A touch listener that makes clickable spans in a TextView respond to taps: on press it
 * highlights the span under the finger by selecting its range, and on release within 500 ms it
 * clicks that span. Events on other views or on non-Spannable text are passed on unconsumed.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableSpanTouchListener implements View.OnTouchListener {
    /**
     * Time of the last press on a span; shared by every view that uses the getInstance object.
     */
    private long lastClickTime;
    private static ClickableSpanTouchListener instance;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }

        TextView widget = (TextView) v;
        CharSequence text = widget.getText();

        if (!(text instanceof Spannable)) {
            return false;
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, then finds the character offset under the touch.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout;
            int line;
            int off;
            layout = widget.getLayout();
            line = layout.getLineForVertical(y);
            off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = ((Spannable) text).getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: a press at 1000 ms and release at 1300 ms clicks, since 300 is
                    // under 500; a release at 1600 ms only clears the highlight.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        link[0].onClick(widget);
                    }
                    Selection.removeSelection((Spannable) text);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection((Spannable) text, ((Spannable) text)
                            .getSpanStart(link[0]), ((Spannable) text).getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection((Spannable) text);

            }
        }
        // Every event reaching here, including moves and touches outside any span, is consumed.
        return true;
    }

    public static ClickableSpanTouchListener getInstance() {
        if (instance == null) {
            instance = new ClickableSpanTouchListener();
        }
        return instance;
    }

}
