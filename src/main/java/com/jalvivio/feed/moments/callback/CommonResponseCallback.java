/*
 * Callback for requests with no result body: onSuccess plus the four failure hooks of
 * FailureCallback.
 */
package com.jalvivio.feed.moments.callback;

/**
 * 通用的请求
 */

public abstract class CommonResponseCallback implements FailureCallback {
    public abstract void onSuccess();
}
