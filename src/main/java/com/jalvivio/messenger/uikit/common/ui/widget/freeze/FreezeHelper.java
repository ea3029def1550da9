package com.jalvivio.messenger.uikit.common.ui.widget.freeze;

import android.view.View;
import android.view.ViewParent;

public final class FreezeHelper {
    private FreezeHelper() {
    }

    /** A freezer for the nearest freezable layout holding the view (or the view itself), null if none. */
    public static Freezer createFreezer(View view) {
        Object v = view;
        while (v != null && !(v instanceof FreezableRelativeLayout)) {
            v = v instanceof View ? ((View) v).getParent() : ((ViewParent) v).getParent();
        }
        return v == null ? null : new Freezer((FreezableRelativeLayout) v);
    }
}
