/*
 * Text view for short web links that becomes selectable on extended screens, forwards long clicks
 * to an optional parent view and records that a long click happened.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.jalvivio.libcommonutil.util.ScreenUtil;

public class ImBrowserWebShortLinkTextView extends AppCompatTextView {
    private View parentView;
    /**
     * Set to true on each long click; nothing in this class sets it back to false.
     */
    public boolean longClicked = false;

    public ImBrowserWebShortLinkTextView(Context context) {
        this(context, null);
    }

    public ImBrowserWebShortLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImBrowserWebShortLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (ScreenUtil.isExtendScreen(getContext())) {
            setTextIsSelectable(true);
        }
        setOnLongClickListener(this::handleLongClick);
    }

    private boolean handleLongClick(View v) {
        longClicked = true;
        if (parentView != null) {
            parentView.performLongClick();
        }
        // Returning true consumes the long click, so the view's default long-click handling is
        // skipped.
        return true;
    }

    public void setParentView(View parent) {
        parentView = parent;
    }
}
