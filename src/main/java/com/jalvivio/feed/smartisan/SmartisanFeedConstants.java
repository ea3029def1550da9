package com.jalvivio.feed.smartisan;

public class SmartisanFeedConstants {
    /**
     * Retrofit base URL. It must end with "/" so the relative paths in SmartisanNewsFeedApi
     * resolve under it.
     */
    public static final String BASE_URL = "https://reader.draberen.com/";
    public static final String START_URL = "http://reader.s-reader.com/article/";

    /**
     * Holds constants only and is never instantiated.
     */
    private SmartisanFeedConstants() {
    }
}
