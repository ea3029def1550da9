/*
 * Callback that delivers a MetaBean with unread and new-post counts through onSuccess, plus the
 * failure hooks of FailureCallback.
 */
package com.jalvivio.feed.moments.callback;

import com.jalvivio.feed.moments.bean.MetaBean;

/**
 * Unread Count Callback
 */

public abstract class UnreadCountCallback implements FailureCallback {
    public abstract void onSuccess(MetaBean metaBean);
}
