/*
 * Eager singleton holding the unread system-message count, starting at zero. Callers set the value
 * and read it back unchanged; nothing here bounds it.
 */
package com.draberen.flashim.main.cache;

/**
 * 系统消息资源管理类，集中管理与未读系统消息相关的数据
 */

public class SysMsgUnreadCounter {

    private static SysMsgUnreadCounter instance = new SysMsgUnreadCounter();

    private int sysMsgUnreadCount = 0;

    public static SysMsgUnreadCounter getInstance() {
        return instance;
    }

    public int getSysMsgUnreadCount() {
        return sysMsgUnreadCount;
    }

    public synchronized void setSysMsgUnreadCount(int count) {
        sysMsgUnreadCount = count;
    }

}
