package com.jalvivio.messenger.uikit.common.ui.widget.freeze;

/** Freezes a layout for a time, or until unfreeze. */
public class Freezer {
    private final FreezableRelativeLayout layout;
    private final Runnable unfreezeTask = this::unfreeze;

    Freezer(FreezableRelativeLayout layout) {
        this.layout = layout;
    }

    public void freeze(long millis) {
        layout.freeze();
        layout.removeCallbacks(unfreezeTask);
        layout.postDelayed(unfreezeTask, millis);
    }

    public void unfreeze() {
        layout.removeCallbacks(unfreezeTask);
        layout.unfreeze();
    }
}
