/*
 * Callback for fetching one moment: onSuccess delivers a OneMomentBean, onDataDeleted is a
 * separate outcome with no payload, and FailureCallback adds the failure hooks.
 */
package com.jalvivio.feed.moments.callback;

import com.jalvivio.feed.moments.bean.OneMomentBean;

public abstract class OneMomentResponseCallback implements FailureCallback {
    public abstract void onSuccess(OneMomentBean bean);

    public abstract void onDataDeleted();
}
