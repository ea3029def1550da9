/*
 * Lists the four failure outcomes that every result callback in this package must handle.
 */
package com.jalvivio.feed.topics.callback;

public interface FailureCallback {
    void onFailed(String errorMsg);
    void onAuthorizeFailed();
    void onUserBlocked();
    void onNetworkFailed(Throwable throwable);
}
