package com.jalvivio.feed.moments.bean;

/**
 * An uploaded image or video (its id and address), or the wallpaper's address.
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
