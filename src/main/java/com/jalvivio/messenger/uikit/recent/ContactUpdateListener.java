/*
 * Callback that receives upload progress updates from ContactUpdateDispatcher.
 */
package com.jalvivio.messenger.uikit.recent;

import com.jalvivio.messenger.uikit.business.video.UploadProgress;

public interface ContactUpdateListener {
    void onUpdate(UploadProgress p);
}
