/*
 * Plain record of a session-list entry with public fields.
 */
package com.jalvivio.messenger.uikit.business.recent.model;

/**
 * 最近信信息实体类，用于会话列表明细项创建
 */
public class RecentRecord {
    public String contactId;
    public String name;
    public long time;
    public long tag;
    public String content;
    public String extension;


    /**
     * Only id, name and tag are set; time, content and extension stay at 0 or null.
     */
    public static RecentRecord create(String contactId, String name, long sticky) {
        RecentRecord recentRecord = new RecentRecord();
        recentRecord.contactId = contactId;
        recentRecord.name = name;
        recentRecord.tag = sticky;
        return recentRecord;
    }
}
