/*
 * Static ListView helpers. One reads the tag of an on-screen row by its data position, not
 * counting headers. The other posts setSelectionFromTop to the view's queue and can run a callback
 * once it is done.
 */
package com.jalvivio.messenger.uikit.common.ui.listview;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.ListView;

/**
 * ListView辅助类
 */
public class ListViewHelper {

    // ----------------------------------------------------------
    // getTag
    // ----------------------------------------------------------

    public static Object getTagAtPosition(ListView lv, int position) {
        // Subtracting the header count turns the visible range into data positions. With 1 header
        // and list positions 3..8 visible, the range is 2..7, and position 5 maps to child index
        // 3.
        int first = lv.getFirstVisiblePosition() - lv.getHeaderViewsCount();
        int last = lv.getLastVisiblePosition() - lv.getHeaderViewsCount();

        if (position < first || position > last) {
            // Rows that are off screen have no child view, so only visible rows can yield a tag.
            return null;
        } else {
            return lv.getChildAt(position - first).getTag();
        }
    }

    // ----------------------------------------------------------
    // setSelectionFromTop
    // ----------------------------------------------------------

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setSelectionFromTop(final ListView lv, final int position, final int y) {
        setSelectionFromTopThen(lv, position, y, null);
    }

    // post到view的消息队列中执行设置，完成后回调
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setSelectionFromTopThen(final ListView lv, final int position, final int y, final ScrollCallback callback) {
        // The call runs later on the view's UI thread, after messages already queued, and the
        // callback runs right after it on that same thread.
        lv.post(new Runnable() {
            @Override
            public void run() {
                lv.setSelectionFromTop(position, y);
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Used only through setSelectionFromTopThen, which is private; the public setSelectionFromTop
     * passes null.
     */
    public interface ScrollCallback {
        void onDone();
    }
}
