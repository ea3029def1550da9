/*
 * Told when a video message send starts and when it succeeds.
 */
package com.jalvivio.messenger.uikit.business.video;

public interface SendCallback {
    void onSuccess();
    void onStart();
}
