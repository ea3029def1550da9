/*
 * Response body that adds an unread count, a whitelist flag and a new-post message count to the
 * msg, metaCode and metaDesc inherited from RootBean.
 */
package com.jalvivio.feed.moments.bean;

/**
 * Meta Bean
 */

public class MetaBean extends RootBean {
    int unread;
    boolean inWhiteList;
    int newPostMessage;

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

    public int getNewPostMessage() {
        return newPostMessage;
    }

    public void setNewPostMessage(int newPostMessage) {
        this.newPostMessage = newPostMessage;
    }
}
