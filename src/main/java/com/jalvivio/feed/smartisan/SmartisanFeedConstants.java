package com.jalvivio.feed.smartisan;

public class SmartisanFeedConstants {
    /**
     * Retrofit base URL. It must end with "/" so the relative paths in SmartisanNewsFeedApi
     * resolve under it. The setting messenger.reader.url points it elsewhere (e.g. a server on this
     * machine).
     */
    public static final String BASE_URL = System.getProperty("messenger.reader.url", "https://reader.draberen.com/");
    public static final String START_URL = "http://reader.s-reader.com/article/";

    /**
     * Holds constants only and is never instantiated.
     */
    private SmartisanFeedConstants() {
    }
}
