/*
 * Callback that delivers a MomentRootBean through onResponse, plus the failure hooks of
 * FailureCallback.
 */
package com.jalvivio.feed.moments.callback;

import com.jalvivio.feed.moments.bean.MomentRootBean;

/**
 * Moment callback
 */

public abstract class MomentCallback implements FailureCallback {
    public abstract void onResponse(MomentRootBean response);
}
