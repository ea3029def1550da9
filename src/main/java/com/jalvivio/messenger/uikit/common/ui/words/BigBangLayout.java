package com.jalvivio.messenger.uikit.common.ui.words;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that lays out the words of a split text; CursorDragHelper keeps the one it drags the
 * selection cursors over.
 */
public class BigBangLayout extends FrameLayout {

    public BigBangLayout(Context context) {
        super(context);
    }

    public BigBangLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
