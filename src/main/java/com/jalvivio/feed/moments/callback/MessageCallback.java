/*
 * Callback that delivers a MessageRootBean through onResponse, plus the failure hooks of
 * FailureCallback.
 */
package com.jalvivio.feed.moments.callback;

import com.jalvivio.feed.moments.bean.MessageRootBean;

/**
 * Message Callback
 */

public abstract class MessageCallback implements FailureCallback {
    public abstract void onResponse(MessageRootBean response);
}
