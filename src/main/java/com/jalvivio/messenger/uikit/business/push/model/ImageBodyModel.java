package com.jalvivio.messenger.uikit.business.push.model;

/**
 * The body of a pushed image article: a JSON object with the image's url and its size in pixels.
 */
public class ImageBodyModel {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
