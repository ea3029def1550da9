package com.jalvivio.messenger.uikit.common.ui.widget.freeze;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout that ignores layout requests while frozen. */
public class FreezableRelativeLayout extends RelativeLayout {
    private boolean frozen;

    public FreezableRelativeLayout(Context context) {
        super(context);
    }

    public FreezableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void freeze() {
        frozen = true;
    }

    public void unfreeze() {
        frozen = false;
        requestLayout();
    }

    @Override
    public void requestLayout() {
        if (!frozen) {
            super.requestLayout();
        }
    }
}
