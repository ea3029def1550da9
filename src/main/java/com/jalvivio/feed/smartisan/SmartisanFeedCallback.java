/*
 * Adapter over ISmartisanFeedCallback whose three methods do nothing. A subclass overrides only
 * the overload that matches the request it makes, and the other calls are ignored.
 */
package com.jalvivio.feed.smartisan;

import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean2;

public abstract class SmartisanFeedCallback implements ISmartisanFeedCallback {

    @Override
    public void onResponse(SmartisanFeedRootBean result) {
    }

    @Override
    public void onResponse(SmartisanFeedRootBean2 result) {
    }

    @Override
    public void onFailed(Exception exception) {
    }
}
