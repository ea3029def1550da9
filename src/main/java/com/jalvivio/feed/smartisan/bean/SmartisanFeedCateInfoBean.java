package com.jalvivio.feed.smartisan.bean;

/**
 * One category of the reader: its id and name.
 */
public class SmartisanFeedCateInfoBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "SmartisanFeedCateInfoBean{id=" + id + ", name=" + name + '}';
    }
}
