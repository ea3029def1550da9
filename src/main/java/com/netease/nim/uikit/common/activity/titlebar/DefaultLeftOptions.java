/*
 * Builds the standard back-style left action for the title bar: white text at the title-bar button
 * size. Each constructor resolves resources and chains down to the text-option base.
 */
package com.netease.nim.uikit.common.activity.titlebar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.netease.nim.uikit.R;

public class DefaultLeftOptions extends TitleBarOptions.TextViewOption {
    public DefaultLeftOptions(Context context) {
        // With only a context, it uses the back-button selector drawable and the back label.
        this(context, R.drawable.nim_titlebar_back_button_selector, R.string.btn_back);
    }

    public DefaultLeftOptions(Context context, @DrawableRes int icon, @StringRes int text) {
       this(context, icon, context.getResources().getString(text));
    }

    public DefaultLeftOptions(Context context, @DrawableRes int icon, String text) {
        super(icon, text, context.getResources().getColor(R.color.white),
                context.getResources().getDimensionPixelSize(R.dimen.title_bar_btn_text_size));
    }
}
