package com.jalvivio.feed.moments.bean;

/**
 * Size of one picture of a moment, in the order of its images.
 */
public class ImageInfoBean {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
