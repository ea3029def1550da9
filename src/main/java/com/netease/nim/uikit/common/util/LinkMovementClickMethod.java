/*
 * Link movement method that turns a tap on a ClickableSpan into a click only when the finger lifts
 * within 500 ms of touching down. ACTION_DOWN on a link selects the span and records the time.
 * ACTION_UP fires the span only inside that window. Touches away from links clear the selection
 * and fall through to the default LinkMovementMethod handling. One shared instance is handed out
 * by getInstance.
 */
package com.netease.nim.uikit.common.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {

    /**
     * Maximum gap in milliseconds between down and up for a click: down at 1000 and up at 1300
     * clicks, up at 1700 does not.
     */
    private static final long CLICK_DELAY = 500;
    /**
     * Lives in the shared instance, so every TextView using getInstance shares this timestamp.
     */
    private long lastClickTime;
    private static LinkMovementClickMethod sInstance;

    /**
     * Created lazily on first call and reused afterwards.
     */
    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null)
            sInstance = new LinkMovementClickMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        // Move events and other actions skip span handling and go straight to the default
        // behaviour.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // 将触点坐标转换为文本内容坐标
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            // Adding the scroll offset maps a touch on scrolled text to the line actually under
            // the finger.
            x += textView.getScrollX();
            y += textView.getScrollY();

            // TextView的获取文字内部分布主要靠Layout以及其他内部方法完成
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // 超链接类一般是ClickableSpan对象
            ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);

            // Only the first span at the offset is used, both for the selection and for the click.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                        // 执行点击方法
                        link[0].onClick(textView);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // 标注点击的位置
                    Selection.setSelection(spannable, spannable.getSpanStart(link[0]),
                            spannable.getSpanEnd(link[0]));
                    // 记录点击的时间，小于500毫秒算有效点击
                    lastClickTime = System.currentTimeMillis();
                }

                // Consuming both down and up on a link keeps the default handling from also acting
                // on the link.
                return true;
            } else {
                Selection.removeSelection(spannable);
            }
        }

        return super.onTouchEvent(textView, spannable, event);
    }
}
