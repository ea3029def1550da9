/*
 * Holds one Netease channel page as parsed: a status code and its news items, with no check on
 * either.
 */
package com.jalvivio.feed.netease.bean;

import java.util.List;

/**
 * One page of a Netease channel.
 */
public class NeteaseFeedResponse {
    private int code;
    private List<NeteaseNewsItem> data;

    public int getCode() {
        return code;
    }

    public List<NeteaseNewsItem> getData() {
        return data;
    }
}
