/*
 * Callback that receives a single boolean result, as used by ShortVideoManager.notifyResult.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

public interface BooleanCallback {
    void onResult(boolean result);
}
