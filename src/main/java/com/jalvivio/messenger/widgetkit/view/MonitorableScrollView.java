/*
 * ScrollView that reports each change of scroll position to one optional listener. It passes the
 * new and previous offsets after the base class has handled the change.
 */
package com.jalvivio.messenger.widgetkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MonitorableScrollView extends ScrollView {
    public MonitorableScrollView(Context context) {
        super(context);
    }

    public MonitorableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }

    /**
     * Only one listener is kept: setting another replaces it, and setting null stops the reports.
     */
    private OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is done before the listener sees the
        // new x and y offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }
}
