/*
 * Stores the basic profile of a chat user, keyed by accid, and supplies the SQL for the
 * flash_user_profile table. The profile constructor copies most fields from a UserProfile message;
 * identity is not among them and stays null until setIdentity is called. toString renders every
 * field for logging.
 */
package com.netease.nim.uikit.impl.database;

import android.support.annotation.NonNull;

import com.jalvivio.chat.grpc.UserProfile;

public class FlashUserBaseProfileEntity {

    /**
     * Primitive, so it always has a value for the NOT NULL id column, even 0 when never set.
     */
    private long id; //user_id

    private String identity;//显示ID

    /**
     * accid is the table's primary key, so the table holds one row per account.
     */
    @NonNull
    private String accid;//wisId

    private String nickname;//名称

    private String cellphone;//电话

    /**
     * Holds the numeric value from getGenderValue(), not an enum object. It fills the NOT NULL
     * gender column.
     */
    private int gender;//性别

    private String region;//地区

    private String signature;//个性签名

    private String lmid;//平台Id

    /**
     * Stored in the column created_at, whose name differs from the field name.
     */
    private long createdAt;//创建时间

    public static String getCreateSQL() {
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

    public FlashUserBaseProfileEntity() {

    }

    /**
     * identity is not copied here, so a profile built this way keeps identity null.
     */
    public FlashUserBaseProfileEntity(UserProfile userProfile) {
        this.id = userProfile.getId();
        this.accid = userProfile.getAccid();
        this.lmid = userProfile.getLmId();
        this.nickname = userProfile.getNickname();
        this.cellphone = userProfile.getCellphone();
        this.gender = userProfile.getGenderValue();
        this.region = userProfile.getRegion();
        this.signature = userProfile.getSignature();
        this.createdAt = userProfile.getCreatedAt();
    }

    public String getAccid() {
        return accid;
    }

    public String getCellphone() {
        return cellphone;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getLmid() {
        return lmid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegion() {
        return region;
    }

    public String getSignature() {
        return signature;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLmid(String lmid) {
        this.lmid = lmid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        // The label printed here reads FlashUserProfileEntity rather than the class name. accid is
        // printed without the quotes used around the other strings.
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
}
