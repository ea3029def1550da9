/*
 * Builds a right-side title-bar text action in white at the button text size. The constructor
 * taking one resource supplies the standard button selector as its drawable.
 */
package com.netease.nim.uikit.common.activity.titlebar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.netease.nim.uikit.R;

public class DefaultRightOptions extends TitleBarOptions.TextViewOption {
    public DefaultRightOptions(Context context, @StringRes int text) {
        this(context, R.drawable.nim_titlebar_standard_button_selector, text);
    }

    public DefaultRightOptions(Context context, @DrawableRes int icon, @StringRes int text) {
        // The label resource is resolved to a string here, so a bad id throws
        // Resources.NotFoundException at construction time.
        super(icon, context.getResources().getString(text), context.getResources().getColor(R.color.white),
                context.getResources().getDimensionPixelSize(R.dimen.title_bar_btn_text_size));
    }
}
