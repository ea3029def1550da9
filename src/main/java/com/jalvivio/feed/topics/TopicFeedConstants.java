package com.jalvivio.feed.topics;

import com.jalvivio.libcommonutil.util.AppConfig;

public class TopicFeedConstants {

    /**
     * Built once at class initialization, so the root domain read at that moment stays fixed for
     * the process.
     */
    public static final String BASE_URL = "https://topic-feed." + AppConfig.getRootDomain();
}
