/*
 * A callback that receives one media item through consume, for handling elsewhere.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;

public interface MediaItemConsumer {

    void consume(BaseMediaInfo mediaInfo);
}
