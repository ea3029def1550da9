/*
 * Turns resource ids into a title bar text action: the string, background drawable, text colour
 * and text size are read through the Context once, at construction, into the inherited TextAction
 * fields.
 */
package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.jalvivio.messenger.uikit.R;

/**
 * A text button on the title bar, on the standard button background unless one is given.
 */
public class TitleBarTextButton extends TitleBarActions.TextAction {

    public TitleBarTextButton(Context context, int textRes) {
        // Uses the standard button selector as the background and the title bar button text
        // colour.
        this(context, R.drawable.nim_titlebar_standard_button_selector, textRes, R.color.titlebar_button_text_color);
    }

    public TitleBarTextButton(Context context, int backgroundRes, int textRes, int colorRes) {
        this.text = context.getString(textRes);
        this.iconRes = backgroundRes;
        this.textColor = ContextCompat.getColor(context, colorRes);
        // getDimension returns the size already converted to pixels, as a float.
        this.textSize = context.getResources().getDimension(R.dimen.titlebar_button_text_size);
        this.spacing = 1;
    }
}
