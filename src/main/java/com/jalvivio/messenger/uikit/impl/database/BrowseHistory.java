/*
 * Record of one browsed item whose eleven values all arrive through the constructor, which is also
 * how the DAO rebuilds rows; the class has no setters. getCreateSQL gives the browse_history
 * schema, where item_id is the primary key, so storing a second record with the same itemId
 * replaces the first.
 */
package com.jalvivio.messenger.uikit.impl.database;

public class BrowseHistory {
    private String title;

    private String summary;

    private String source;

    private String tag;

    private String url;

    private long coverMode;

    private String coverImageList;

    private long adId;

    private long groupId;

    private long itemId;

    private long timestamp;

    /**
     * The argument order must match the DAO's positional cursor reads, since several neighbouring
     * parameters share a type and a swap would not fail to compile.
     */
    public BrowseHistory(String title, String summary, String source, String tag, String url, long coverMode, String coverImageList, long adId, long groupId, long itemId, long timestamp) {
        this.title = title;
        this.summary = summary;
        this.source = source;
        this.tag = tag;
        this.url = url;
        this.coverMode = coverMode;
        this.coverImageList = coverImageList;
        this.adId = adId;
        this.groupId = groupId;
        this.itemId = itemId;
        this.timestamp = timestamp;
    }

    /**
     * Text columns may hold NULL while numeric ones are NOT NULL. item_id is a plain INTEGER
     * PRIMARY KEY without autoincrement, so the caller supplies the key.
     */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS browse_history (" +
                "title TEXT," +
                "summary TEXT," +
                "source TEXT," +
                "tag TEXT," +
                "url TEXT," +
                "cover_mode INTEGER NOT NULL," +
                "cover_image_list TEXT," +
                "ad_id INTEGER NOT NULL," +
                "group_id INTEGER NOT NULL," +
                "item_id INTEGER PRIMARY KEY NOT NULL," +
                "timestamp INTEGER NOT NULL" +
                ");";
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public long getCoverMode() {
        return coverMode;
    }

    public String getCoverImageList() {
        return coverImageList;
    }

    public long getAdId() {
        return adId;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Supplies the primary key, which the DAO binds for both insert and delete.
     */
    public long getItem_id() {
        return itemId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Each long is rendered as its decimal string, and a null text field prints as 'null'.
        return String.format(
                "title: %s; summary: %s; source: %s; tag: %s; url: %s; coverMode: %s; coverImageList: %s; adId: %s; groupId: %s; itemId: %s; timestamp: %s;",
                title,
                summary,
                source,
                tag,
                url,
                coverMode,
                coverImageList,
                adId,
                groupId,
                itemId,
                timestamp
        );
    }
}
