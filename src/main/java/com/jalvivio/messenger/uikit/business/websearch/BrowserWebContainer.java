/*
 * Frame layout that takes back-key events and, when ThrottleUtil's check passes, hands them to its
 * ImBrowserWebLayout child with id web_parent so that the page navigates back.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLayout;

public class BrowserWebContainer extends FrameLayout {

    public BrowserWebContainer(Context context) {
        super(context);
    }

    public BrowserWebContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserWebContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // There is no action check, so both the down and the up event of one back press reach this
        // path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (ThrottleUtil.isWithinDefaultInterval()) {
                // When the throttle check passes, handleBackPress decides the result alone and
                // super is not called, so a false return still keeps the event from the child
                // views.
                return handleBackPress();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true only when the web layout exists and has history to go back to.
     */
    private boolean handleBackPress() {
        ImBrowserWebLayout webLayout = findViewById(R.id.web_parent);

        if (webLayout != null && webLayout.canGoBack()) {
            webLayout.goBack();
            return true;
        }

        return false;
    }
}
