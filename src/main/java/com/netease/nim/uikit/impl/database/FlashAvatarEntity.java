/*
 * Holds one avatar row: account id, image URL, update time, and a row id that stays 0 until it is
 * set from the database.
 */
package com.netease.nim.uikit.impl.database;

public class FlashAvatarEntity {

    private String avatarUrl;
    private long updateTime;
    private String accid;
    private int id;

    /**
     * id is left at 0 here, and the DAO's nullif(?, 0) insert turns that 0 into a
     * database-assigned id.
     */
    public FlashAvatarEntity(String accid, String avatarUrl, long updateTime) {
        this.avatarUrl = avatarUrl;
        this.updateTime = updateTime;
        this.accid = accid;
    }


    public String getAccid() {
        return this.accid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getId() {
        return id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns a standalone CREATE statement for flash_user_avatar with a cascading foreign key to
     * flash_user_profile on accid.
     */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS flash_user_avatar (" +
                "accid TEXT," + "avatar_url TEXT," +
                "update_time INTEGER NOT NULL," + "id INTEGER PRIMARY KEY NOT NULL," +
                "FOREIGN KEY (accid) REFERENCES flash_user_profile(accid) ON DELETE CASCADE);";
    }

    @Override
    public String toString() {
        // The text covers accid, avatarUrl and updateTime but leaves out id.
        return "FlashAvatarEntity{" +
                "accid=" + accid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
