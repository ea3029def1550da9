/*
 * Builds the title bar's title action from a string or a string resource. The resource
 * constructors look up the string and hand it to the String constructor, which sets the default
 * title colour.
 */
package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.jalvivio.messenger.uikit.R;

/**
 * The title bar's title: a text label in the title colour and size.
 */
public class TitleBarTitleButton extends TitleBarActions.DrawableTextAction {

    public TitleBarTitleButton(Context context, String title) {
        this.text = title;
        this.textColor = ContextCompat.getColor(context, R.color.titlebar_title_color);
        this.textSize = R.dimen.titlebar_title_text_size;
    }

    public TitleBarTitleButton(Context context, int titleRes) {
        this(context, context.getString(titleRes));
    }

    public TitleBarTitleButton(Context context, int titleRes, int colorRes) {
        this(context, context.getString(titleRes));
        // This runs after the delegated constructor, so the given colour replaces the default
        // title colour set there.
        this.textColor = ContextCompat.getColor(context, colorRes);
    }
}
