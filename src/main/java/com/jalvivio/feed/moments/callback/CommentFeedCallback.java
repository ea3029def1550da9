/*
 * Callback that adds onResponse for a CommentRootBean result to the four failure hooks of
 * FailureCallback.
 */
package com.jalvivio.feed.moments.callback;

import com.jalvivio.feed.moments.bean.CommentRootBean;

/**
 * comment feed callback
 */

public abstract class CommentFeedCallback implements FailureCallback {
    public abstract void onResponse(CommentRootBean response);
}
