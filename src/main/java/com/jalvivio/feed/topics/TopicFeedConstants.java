package com.jalvivio.feed.topics;

import com.jalvivio.libcommonutil.util.AppConfig;

public class TopicFeedConstants {

    /**
     * Built once at class initialization, so the root domain read at that moment stays fixed for
     * the process. The setting messenger.topics.url points it elsewhere (e.g. a server on this
     * machine).
     */
    public static final String BASE_URL = System.getProperty("messenger.topics.url",
            "https://topic-feed." + AppConfig.getRootDomain());
}
