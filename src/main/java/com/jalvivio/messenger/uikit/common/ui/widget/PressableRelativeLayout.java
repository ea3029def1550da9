/*
 * RelativeLayout that switches its background between a pressed and a normal drawable resource
 * when told the current press state.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PressableRelativeLayout extends RelativeLayout {

    private int pressedBgRes;
    private int normalBgRes;

    public PressableRelativeLayout(Context context) {
        super(context);
    }

    public PressableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundByState(boolean isPressed) {
        // When pressedBgRes is zero or negative, the call leaves the background untouched.
        if (pressedBgRes > 0) {
            this.setBackgroundResource(isPressed ? pressedBgRes : normalBgRes);
        }
    }
}
