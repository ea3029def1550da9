/*
 * Models one row of the favorite_history table. A row holds sync fields (favorite id, version,
 * update time, delete status), the session and message type, and content fields for different
 * message kinds, such as text, media size and dimensions, duration, location, card and reply data.
 * Accessors are named after the snake_case SQL columns rather than the camelCase fields, except
 * for the three later additions. getCreateSQL builds the base table, which the database helper
 * runs in its 15-to-16 migration. getAlterSQL adds three columns in the 18-to-19 migration, so the
 * table matches every field only after both steps have run in that order.
 */
package com.jalvivio.messenger.uikit.impl.database;

/**
 * A plain mutable holder with no validation. Every primitive field maps to a NOT NULL column in
 * getCreateSQL and every String field to a nullable TEXT column, so only the String fields may be
 * absent from a row.
 */
public class FavoriteHistoryEntity {
    /**
     * Primary key of the table (favorite_id INTEGER PRIMARY KEY), so two entities with the same
     * value refer to the same row.
     */
    private long favoriteId;
    private long version;
    private long updateAt;
    private int deleteStatus;
    private int sessionType;
    private int messageType;
    private String messageId;

    private long createAt;
    private long sendAt;
    private String originGid;
    private long originUid;
    private String text;
    private String url;
    private String thumbnaiUrl;
    /**
     * width, height, size and duration are all NOT NULL INTEGER columns, so a text-only favorite
     * still carries zeros here.
     */
    private int width;
    private int height;
    private long size;
    private long duration;
    private String title;
    private String subtitle;
    /**
     * Stored as REAL NOT NULL, so a favorite without a location still holds 0.0 for both
     * coordinates rather than null.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String cardId;
    private int type;
    private String replyId;
    private String replyMessage;
    private String message;


    /**
     * These three fields have no column in getCreateSQL; their columns come only from getAlterSQL,
     * and their accessors use camelCase names unlike the rest of the class.
     */
    private String coverUrl;
    private String shareFrom;
    private String desc;


    /**
     * The accessor names mirror the column names in getCreateSQL (favorite_id, update_at and so
     * on), while the field itself is camelCase.
     */
    public long getFavorite_id() {
        return favoriteId;
    }

    public void setFavorite_id(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getUpdate_at() {
        return updateAt;
    }

    public void setUpdate_at(long updateAt) {
        this.updateAt = updateAt;
    }

    public int getDelete_status() {
        return deleteStatus;
    }

    public void setDelete_status(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public int getSession_type() {
        return sessionType;
    }

    public void setSession_type(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getMessage_type() {
        return messageType;
    }

    public void setMessage_type(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage_id() {
        return messageId;
    }

    public void setMessage_id(String message_id) {
        this.messageId = message_id;
    }

    public long getCreate_at() {
        return createAt;
    }

    public void setCreate_at(long createAt) {
        this.createAt = createAt;
    }

    public long getSend_at() {
        return sendAt;
    }

    public void setSend_at(long sendAt) {
        this.sendAt = sendAt;
    }

    public String getOrigin_gid() {
        return originGid;
    }

    public void setOrigin_gid(String originGid) {
        this.originGid = originGid;
    }

    public long getOrigin_uid() {
        return originUid;
    }

    public void setOrigin_uid(long originUid) {
        this.originUid = originUid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnai_url() {
        return thumbnaiUrl;
    }

    public void setThumbnai_url(String thumbnaiUrl) {
        this.thumbnaiUrl = thumbnaiUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard_id() {
        return cardId;
    }

    public void setCard_id(String cardId) {
        this.cardId = cardId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReply_id() {
        return replyId;
    }

    public void setReply_id(String replyId) {
        this.replyId = replyId;
    }

    public String getReply_message() {
        return replyMessage;
    }

    public void setReply_message(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the ADD COLUMN statements for cover_url, desc and share_from as a new array on each
     * call, and the 18-to-19 migration executes them one by one in array order. SQLite rejects
     * adding a column that already exists, so these must run only once, on a table built by
     * getCreateSQL.
     */
    public static String[] getAlterSQL(){
        String sql1 = "ALTER TABLE favorite_history ADD COLUMN cover_url TEXT";
        String sql2 = "ALTER TABLE favorite_history ADD COLUMN desc TEXT";
        String sql3 = "ALTER TABLE favorite_history ADD COLUMN share_from TEXT";
        return new String[]{sql1, sql2, sql3};
    }


    /**
     * IF NOT EXISTS makes this a no-op when the table is already there, so existing rows are never
     * reset. The statement defines 28 columns and lacks the three that getAlterSQL adds.
     */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS favorite_history ( "
                + "favorite_id INTEGER PRIMARY KEY NOT NULL,"
                + "version INTEGER NOT NULL,"
                + "update_at INTEGER NOT NULL,"
                + "delete_status INTEGER NOT NULL,"
                + "session_type INTEGER NOT NULL,"
                + "message_type INTEGER NOT NULL,"
                + "message_id TEXT,"
                + "create_at INTEGER NOT NULL,"
                + "send_at INTEGER NOT NULL,"
                + "origin_gid TEXT,"
                + "origin_uid INTEGER NOT NULL,"
                + "text TEXT,"
                + "url TEXT,"
                + "thumbnai_url TEXT,"
                + "width INTEGER NOT NULL,"
                + "height INTEGER NOT NULL,"
                + "size INTEGER NOT NULL,"
                + "duration INTEGER NOT NULL,"
                + "title TEXT,"
                + "subtitle TEXT,"
                + "latitude REAL NOT NULL,"
                + "longitude REAL NOT NULL,"
                + "name TEXT,"
                + "card_id TEXT ,"
                + "type INTEGER NOT NULL,"
                + "reply_id TEXT,"
                + "reply_message TEXT,"
                + "message TEXT );";
    }

}
