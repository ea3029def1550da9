/*
 * Empty defaults for both callbacks, so subclasses override only the ones they need.
 */
package com.jalvivio.feed.display;

public abstract class FeedDisplayCallBack implements IFeedDisplayCallBack {
    @Override
    public void onResponse(Integer code) {

    }

    @Override
    public void onFailed(Exception e) {

    }
}
