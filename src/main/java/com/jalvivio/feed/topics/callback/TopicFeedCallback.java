/*
 * Delivers a TopicRootBean on success, plus the inherited FailureCallback methods.
 */
package com.jalvivio.feed.topics.callback;

import com.jalvivio.feed.topics.bean.TopicRootBean;

public abstract class TopicFeedCallback implements FailureCallback{

    public abstract void onResponse(TopicRootBean userFeedRootBean);
}
