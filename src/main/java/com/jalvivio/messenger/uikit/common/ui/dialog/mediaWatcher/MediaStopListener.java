/*
 * Receives a notification through onMediaPaused when media playback should pause.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

public interface MediaStopListener {

    void onMediaPaused();
}
