/*
 * Adds a success method that receives the comment feed result to the failure methods inherited
 * from FailureCallback.
 */
package com.jalvivio.feed.topics.callback;

import com.jalvivio.feed.topics.bean.CommentRootBean;

public abstract class CommentFeedCallback implements FailureCallback {

    public abstract void onResponse(CommentRootBean userFeedRootBean);
}
