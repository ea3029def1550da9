/*
 * Holds one Netease news item. It does not override getImageList, so callers that go through INews
 * get null; the pictures are only available from getImgList.
 */
package com.jalvivio.feed.netease.bean;

import com.jalvivio.feed.INews;

import java.util.ArrayList;
import java.util.List;

/**
 * One Netease news item: title, digest, source, link and its pictures.
 */
public class NeteaseNewsItem implements INews {
    private String title;
    private String digest;
    private String source;
    private String link;
    private int imgType;
    /**
     * Starts as an empty list, so a freshly constructed item returns an empty list rather than
     * null.
     */
    private List<String> imgList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getSource() {
        return source;
    }

    public String getLink() {
        return link;
    }

    public int getImgType() {
        return imgType;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
