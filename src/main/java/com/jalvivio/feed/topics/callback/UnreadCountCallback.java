/*
 * Delivers a MetaBean, which carries the unread count, on success, plus the failure methods.
 */
package com.jalvivio.feed.topics.callback;

import com.jalvivio.feed.topics.bean.MetaBean;

public abstract class UnreadCountCallback implements FailureCallback {

    public abstract void onSuccess(MetaBean metaBean);
}
