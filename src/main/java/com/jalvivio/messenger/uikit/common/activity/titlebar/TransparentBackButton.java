package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.content.Context;

/**
 * The back button of a transparent title bar: goes back like {@link TitleBarBackButton}.
 */
public class TransparentBackButton extends TitleBarBackButton {
    public TransparentBackButton(Context context) {
        super(context);
    }
}
