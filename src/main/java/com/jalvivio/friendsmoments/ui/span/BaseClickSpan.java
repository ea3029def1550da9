package com.jalvivio.friendsmoments.ui.span;

import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A coloured piece of text that takes taps (a user's name in a like list or a comment). While it is
 * pressed it gets the press background; a tap calls onClick with the tapped text.
 */
public abstract class BaseClickSpan extends ClickableSpan {
    private final int textColor;
    private final int clickBgColor;

    protected BaseClickSpan() {
        this(0, 0);
    }

    protected BaseClickSpan(int textColor, int clickBgColor) {
        this.textColor = textColor;
        this.clickBgColor = clickBgColor;
    }

    /** A tap on this span; itemContent is the text it covers. */
    public abstract void onClick(View widget, CharSequence itemContent);

    @Override
    public void onClick(View widget) {
        onClick(widget, null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (textColor != 0) {
            ds.setColor(textColor);
        }
        ds.setUnderlineText(false);
    }

    /**
     * Set on a TextView whose text holds BaseClickSpans: finds the span under the finger, shows the
     * press background while it is held and calls the span on release.
     */
    public static class TouchListener implements View.OnTouchListener {
        private BaseClickSpan pressed;
        private BackgroundColorSpan pressBg;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spannable)) {
                return false;
            }
            TextView view = (TextView) v;
            Spannable text = (Spannable) view.getText();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    pressed = spanAt(view, text, event);
                    if (pressed == null) {
                        return false;
                    }
                    if (pressed.clickBgColor != 0) {
                        pressBg = new BackgroundColorSpan(pressed.clickBgColor);
                        text.setSpan(pressBg, text.getSpanStart(pressed), text.getSpanEnd(pressed),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    BaseClickSpan span = pressed;
                    release(text);
                    if (span != null && span == spanAt(view, text, event)) {
                        span.onClick(view, text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
                        return true;
                    }
                    return span != null;
                }
                case MotionEvent.ACTION_CANCEL:
                    release(text);
                    return false;
                default:
                    return pressed != null;
            }
        }

        private void release(Spannable text) {
            if (pressBg != null) {
                text.removeSpan(pressBg);
                pressBg = null;
            }
            pressed = null;
        }

        private static BaseClickSpan spanAt(TextView view, Spannable text, MotionEvent event) {
            Layout layout = view.getLayout();
            if (layout == null) {
                return null;
            }
            int x = (int) event.getX() - view.getTotalPaddingLeft() + view.getScrollX();
            int y = (int) event.getY() - view.getTotalPaddingTop() + view.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            BaseClickSpan[] spans = text.getSpans(offset, offset, BaseClickSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
