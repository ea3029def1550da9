/*
 * A QuickBar subclass that adds no behaviour of its own. Its three constructors only forward to
 * QuickBar, so the view can be created in code or from a layout, with or without a default style.
 */
package com.draberen.flashim.login.choosecountry;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvivio.messenger.uikit.common.ui.quickbar.QuickBar;

public class LetterListView2 extends QuickBar {

    public LetterListView2(Context context) {
        super(context);
    }

    public LetterListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
