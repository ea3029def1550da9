/*
 * Failure hooks shared by the response callbacks: network error, blocked user, authorization
 * failure, and failure with a message.
 */
package com.jalvivio.feed.moments.callback;

public interface FailureCallback {
    void onNetworkFailed(Throwable t);

    void onUserBlocked();

    void onAuthorizeFailed();

    void onFailed(String msg);
}
