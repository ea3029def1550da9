/*
 * Plain holder for the three values a session-list item shows: a message time already in text
 * form, an unread count and the preview text. It does no formatting itself, and its fields start
 * as null or 0.
 */
package com.jalvivio.messenger.uikit.business.recent.model;

/**
 * 会话列表ITeam展示类
 */
public class RecentDisplayInfo {
    private String msgTime;
    private int unReadTips;
    private String recentMsg;

    public void setUnReadTips(int unReadTips) {
        this.unReadTips = unReadTips;
    }

    public int getUnReadTips() {
        return unReadTips;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setRecentMsg(String recentMsg) {
        this.recentMsg = recentMsg;
    }

    public String getRecentMsg() {
        return recentMsg;
    }
}
