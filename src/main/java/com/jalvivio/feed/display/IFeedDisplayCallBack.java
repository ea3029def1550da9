/*
 * Receives either the Android flag value or the request's failure.
 */
package com.jalvivio.feed.display;

public interface IFeedDisplayCallBack {
    void onResponse(Integer code);
    void onFailed(Exception e);
}
