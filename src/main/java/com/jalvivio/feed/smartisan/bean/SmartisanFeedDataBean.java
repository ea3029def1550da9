/*
 * Holds the data object of an article-list response: the articles in list order and a cate_info
 * object. Either field stays null when its key is missing, so check before iterating.
 */
package com.jalvivio.feed.smartisan.bean;

import java.util.List;

public class SmartisanFeedDataBean {

    private List<SmartisanFeedArticleListBean> list;
    private SmartisanFeedCateInfoBean cate_info;

    public void setList(List<SmartisanFeedArticleListBean> list) {
        this.list = list;
    }

    public List<SmartisanFeedArticleListBean> getList() {
        return list;
    }

    public void setCate_info(SmartisanFeedCateInfoBean cate_info) {
        this.cate_info = cate_info;
    }

    public SmartisanFeedCateInfoBean getCate_info() {
        return cate_info;
    }

    @Override
    public String toString() {
        return "SmartisanFeedDataBean{" +
                "list=" + list +
                ", cate_info=" + cate_info +
                '}';
    }
}
