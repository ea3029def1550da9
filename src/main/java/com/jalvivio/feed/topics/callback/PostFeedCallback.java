/*
 * Delivers a PostRootBean on success, plus the inherited FailureCallback methods.
 */
package com.jalvivio.feed.topics.callback;

import com.jalvivio.feed.topics.bean.PostRootBean;

public abstract class PostFeedCallback implements FailureCallback{

    public abstract void onResponse(PostRootBean userFeedRootBean);
}
