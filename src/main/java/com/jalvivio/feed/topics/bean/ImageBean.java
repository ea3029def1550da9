package com.jalvivio.feed.topics.bean;

/**
 * An uploaded image: its id and address.
 */
public class ImageBean extends RootBean {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
