// Stand-in for the Alibaba feedback SDK: the feedback service is not reachable, so init keeps nothing.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {

    private FeedbackAPI() {
    }

    public static void init(Application application, String appKey, String appSecret) {
    }
}
