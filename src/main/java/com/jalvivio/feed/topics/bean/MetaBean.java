/*
 * Adds a white-list flag and an unread count to the metadata code and description inherited from
 * RootBean.
 */
package com.jalvivio.feed.topics.bean;

public class MetaBean extends RootBean{

    boolean inWhiteList;
    int unread;

    public boolean isInWhiteList() {
        return inWhiteList;
    }

    public void setInWhiteList(boolean inWhiteList) {
        this.inWhiteList = inWhiteList;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
