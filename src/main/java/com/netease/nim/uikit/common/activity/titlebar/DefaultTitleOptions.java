/*
 * Builds the centered title text option in white at the title text size, from either a string
 * resource or literal text.
 */
package com.netease.nim.uikit.common.activity.titlebar;

import android.content.Context;
import android.support.annotation.StringRes;

import com.netease.nim.uikit.R;

public class DefaultTitleOptions extends TitleBarOptions.TextViewOption {
    public DefaultTitleOptions(Context context, @StringRes int text) {
        this(context, context.getResources().getString(text));
    }

    public DefaultTitleOptions(Context context, String text) {
        // Passes -1 where the other text options pass a drawable resource.
        super(-1, text, context.getResources().getColor(R.color.white),
                context.getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size));
    }
}
