/*
 * An edit field that makes its text selectable on desktop-sized screens and runs
 * ImBrowserLinkify.addWebLink on itself after every edit. All three constructors end in
 * addListener, so this holds however the view is created or inflated.
 */
package com.netease.nim.uikit.business.websearch.imbrowser;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class ImBrowserWebLinkEditText extends AppCompatEditText {
    public ImBrowserWebLinkEditText(Context context) {
        super(context);
        addListener(this);
    }

    public ImBrowserWebLinkEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addListener(this);
    }

    public ImBrowserWebLinkEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addListener(this);
    }

    /**
     * The watcher is registered once per instance. Only afterTextChanged does work; the two empty
     * callbacks exist to satisfy the TextWatcher interface.
     */
    private void addListener(final TextView textView) {
        if (ScreenUtil.isDesktopScreen(getContext())) {
            setTextIsSelectable(true);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after the change is committed to the Editable, so addWebLink sees the
                // complete new text.
                ImBrowserLinkify.addWebLink(textView);
            }
        });
    }
}
