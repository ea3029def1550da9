/*
 * Holds one browsed news item as a plain value. Every field is set once through the constructor
 * and afterwards only read through the getters, which the DAO uses both to bind inserts and to
 * rebuild rows. getCreateSQL supplies the browse_history table definition that the 2-to-3 database
 * migration executes.
 */
package com.netease.nim.uikit.impl.database;

public class BrowseHistoryEntity {

    // 资讯标题
    private String title;
    // 资讯摘要
    private String summary;
    // 资讯来源
    private String source;
    // 资讯标签
    private String tag;
    // 资讯跳转url
    private String url;
    // 封面模式
    private long coverMode;
    // 封面图列表
    private String coverImageList;
    // 广告Id
    private long adId;
    // 组Id
    private long groupId;
    // 资讯Id
    private long item_id;
    // 时间戳
    private long timestamp;

    /**
     * The parameter order matches the column order the DAO uses when it binds an insert and when
     * it rebuilds an entity from a row.
     */
    public BrowseHistoryEntity(String title,
                                   String summary,
                                   String source,
                                   String tag,
                                   String url,
                                   long coverMode,
                                   String coverImageList,
                                   long adId,
                                   long groupId,
                                   long item_id,
                                   long timestamp){
        this.title = title;
        this.summary = summary;
        this.source = source;
        this.tag = tag;
        this.url = url;
        this.coverMode = coverMode;
        this.coverImageList = coverImageList;
        this.adId = adId;
        this.groupId = groupId;
        this.item_id = item_id;
        this.timestamp = timestamp;
    }

    /**
     * IF NOT EXISTS makes running this statement on a database that already has the table do
     * nothing. Text columns allow NULL, while the integer columns are NOT NULL to match the
     * primitive long fields. item_id INTEGER PRIMARY KEY makes it the rowid alias, so there is one
     * row per item.
     */
    public static String getCreateSQL() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("browse_history");
        builder.append(" (");
        builder.append("title TEXT,");
        builder.append("summary TEXT,");
        builder.append("source TEXT,");
        builder.append("tag TEXT,");
        builder.append("url TEXT,");
        builder.append("cover_mode INTEGER NOT NULL,");
        builder.append("cover_image_list TEXT,");
        builder.append("ad_id INTEGER NOT NULL,");
        builder.append("group_id INTEGER NOT NULL,");
        builder.append("item_id INTEGER PRIMARY KEY NOT NULL,");
        builder.append("timestamp INTEGER NOT NULL);");
        return builder.toString();
    }

    public long getAdId() { return adId; }

    public String getCoverImageList() { return coverImageList; }

    public long getCoverMode() { return coverMode; }

    public long getGroupId() { return groupId; }

    /**
     * This value is the key the DAO uses to replace an existing row on insert and to pick the row
     * on delete.
     */
    public long getItem_id() { return item_id; }

    public String getSource() { return source; }

    public String getSummary() { return summary; }

    public String getTag() { return tag; }

    public long getTimestamp() { return timestamp; }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Long values are formatted through %s and null strings print as "null", so the method
        // never throws on empty fields.
        return String.format("title: %s; summary: %s; source: %s; tag: %s; url: %s; coverMode: %s; coverImageList: %s; adId: %s; groupId: %s; itemId: %s; timestamp: %s;",
                title, summary, source, tag, url, coverMode, coverImageList, adId, groupId, item_id, timestamp);
    }
}
