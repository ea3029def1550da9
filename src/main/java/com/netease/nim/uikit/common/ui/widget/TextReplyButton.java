/*
 * An AppCompatImageButton type with no behaviour of its own. The shorter constructors pass null
 * attributes and style 0 down to the three-argument constructor.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class TextReplyButton extends AppCompatImageButton {

    public TextReplyButton(Context context) {
        this(context, null);
    }

    public TextReplyButton(
            Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextReplyButton(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
