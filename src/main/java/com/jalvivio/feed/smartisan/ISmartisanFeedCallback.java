/*
 * Callback contract for the feed requests: one onResponse overload for each response body type,
 * plus onFailed for errors.
 */
package com.jalvivio.feed.smartisan;

import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean2;

interface ISmartisanFeedCallback {

    void onResponse(SmartisanFeedRootBean result);

    void onResponse(SmartisanFeedRootBean2 result);

    void onFailed(Exception exception);
}
