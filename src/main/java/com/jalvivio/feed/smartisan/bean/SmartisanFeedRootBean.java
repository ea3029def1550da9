/*
 * Holds the reply that lists the reader's categories: a status code and the categories, each with
 * an id and a name.
 */
package com.jalvivio.feed.smartisan.bean;

import java.util.List;

/**
 * The reader's category list (GetCateList).
 */
public class SmartisanFeedRootBean {
    private int code;
    private List<SmartisanFeedCateInfoBean> data;

    public int getCode() {
        return code;
    }

    public List<SmartisanFeedCateInfoBean> getData() {
        return data;
    }
}
