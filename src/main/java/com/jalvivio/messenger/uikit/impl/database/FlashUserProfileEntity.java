/*
 * Holds one user's profile as a row of flash_user_profile, keyed by accid rather than by the
 * numeric id. getCreateSQL defines the table. The 6-to-7 migration creates it before
 * flash_user_avatar, whose accid foreign key points here.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.support.annotation.NonNull;

/**
 * 用户Profile数据表
 *
 */

public class FlashUserProfileEntity {

    /**
     * Stored as NOT NULL but not as the key, so the schema does not stop two profiles from sharing
     * it.
     */
    private long id;
    private String identity;
    /**
     * Matches accid TEXT PRIMARY KEY NOT NULL, the column the avatar table's foreign key
     * references.
     */
    @NonNull
    private String accid;
    private String nickname;
    private String cellphone;
    private int gender;
    private String region;
    private String signature;
    private long createdAt;
    private String lmid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String flashId) {
        this.accid = flashId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getLmid() {
        return lmid;
    }

    public void setLmid(String lmid) {
        this.lmid = lmid;
    }

    /**
     * Quotes every String field except accid, which is printed bare.
     */
    @Override
    public String toString() {
        return "FlashUserProfileEntity{" +
                "id=" + id +
                ", identity='" + identity + '\'' +
                ", accid=" + accid +
                ", nickname='" + nickname + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", gender=" + gender +
                ", region='" + region + '\'' +
                ", signature='" + signature + '\'' +
                ", lmid='" + lmid + '\'' +
                ", createdAt=" + createdAt +
                '}';
    }

    // 创建查询用SQL
    public static String getCreateSQL() {
        // created_at is snake_case while the field is createdAt. gender and created_at are NOT
        // NULL to match their primitive fields, id is NOT NULL as well, and the other text columns
        // may be null.
        return "CREATE TABLE IF NOT EXISTS flash_user_profile ("
                + "id INTEGER NOT NULL,"
                + "identity TEXT,"
                + "accid TEXT PRIMARY KEY NOT NULL,"
                + "nickname TEXT,"
                + "cellphone TEXT,"
                + "gender INTEGER NOT NULL,"
                + "region TEXT,"
                + "signature TEXT,"
                + "lmid TEXT,"
                + "created_at INTEGER NOT NULL" + ");";
    }
}
