/*
 * Holds an avatar URL and update time for an accid, stored in flash_user_avatar, which the 6-to-7
 * migration creates together with an index on accid.
 */
package com.jalvivio.messenger.uikit.impl.database;

/**
 * 用户头像
 */
@Deprecated
public class FlashUserAvatarEntity {
    private int id;
    private String accid;
    private String avatarUrl;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    /**
     * The label printed is FlashAvatarEntity, and id is left out.
     */
    @Override
    public String toString() {
        return "FlashAvatarEntity{" +
                "accid=" + accid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }

    // 创建SQL
    public static String getCreateSQL() {
        // id is the integer primary key. When SQLite foreign keys are enabled, deleting a
        // flash_user_profile row cascades to the avatar rows with the same accid.
        return "CREATE TABLE IF NOT EXISTS flash_user_avatar ("
                + "accid TEXT,"
                + "avatar_url TEXT,"
                + "update_time INTEGER NOT NULL,"
                + "id INTEGER PRIMARY KEY NOT NULL,"
                + "FOREIGN KEY (accid) REFERENCES flash_user_profile(accid) ON DELETE CASCADE" + ");";
    }
}
