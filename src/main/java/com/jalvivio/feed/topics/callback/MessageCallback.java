/*
 * Delivers a MessageRootBean on success, plus the inherited FailureCallback methods.
 */
package com.jalvivio.feed.topics.callback;

import com.jalvivio.feed.topics.bean.MessageRootBean;

public abstract class MessageCallback implements FailureCallback{

    public abstract void onResponse(MessageRootBean userFeedRootBean);
}
