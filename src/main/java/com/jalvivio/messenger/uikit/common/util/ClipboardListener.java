/*
 * Clipboard-change listener whose callback does nothing, so registering it changes nothing.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.content.ClipboardManager;

class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    @Override
    public void onPrimaryClipChanged() {
        // Clipboard changes are ignored.
    }
}
