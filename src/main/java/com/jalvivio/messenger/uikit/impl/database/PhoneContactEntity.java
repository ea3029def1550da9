/*
 * Describes a phone contact row: contact ids, display name, alias, number, linked account id,
 * flags and check state. Its static builders serve two tables. getOldCreateSQL and
 * getAlertFriendColunmSQL target phone_contact, while getCreateSQL, getAlterCheckTimeSQL and
 * getAlterUserStatusSQL target flash_phone_contact. The database helper creates
 * flash_phone_contact in the 5-to-6 step, before the 10-to-11 and 11-to-12 steps add
 * last_check_time and user_status.
 */
package com.jalvivio.messenger.uikit.impl.database;

/**
 * 手机联系人表信息
 */
@Deprecated
public class PhoneContactEntity {
    /**
     * volatile makes reads and writes of this long atomic and visible across threads; no other
     * field has this.
     */
    private volatile long lastCheckTime;
    private int userStatus;
    /**
     * The four boolean flags have setters but no getters; they correspond to the is_recommend,
     * is_star, is_vip and is_friend INTEGER columns.
     */
    private boolean recommend;
    private boolean star;
    private boolean vip;
    private boolean friend;

    private long phoneContactId;
    private long rawContactId;
    private String displayName;
    private String alias;
    private String phoneNumber;
    private String accountId;


    public long getPhoneContactId() {
        return phoneContactId;
    }

    public void setPhoneContactId(long phoneContactId) {
        this.phoneContactId = phoneContactId;
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(long rawContactId) {
        this.rawContactId = rawContactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String flashId) {
        this.accountId = flashId;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    // add the is_friend column to the old phone_contact table
    public static String getAlertFriendColunmSQL() {
        // Targets the old phone_contact table, not flash_phone_contact. SQLite allows adding a NOT
        // NULL column only with a non-null default, so DEFAULT 0 is needed, and existing rows are
        // filled with 0.
        return "ALTER TABLE phone_contact ADD COLUMN is_friend INTEGER DEFAULT 0 NOT NULL";
    }

    public static String getAlterCheckTimeSQL() {
        return "ALTER TABLE flash_phone_contact ADD COLUMN last_check_time INTEGER DEFAULT 0 NOT NULL";
    }

    public static String getAlterUserStatusSQL() {
        // Existing rows receive -1 for user_status, while a new Java object starts with userStatus
        // 0 unless it is set.
        return "ALTER TABLE flash_phone_contact ADD COLUMN user_status INTEGER DEFAULT -1 NOT NULL";
    }

    /**
     * Apart from the table name, this and getOldCreateSQL are identical; neither has
     * last_check_time or user_status, which exist only after the alter steps.
     */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS flash_phone_contact ("
                + "phone_contact_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "raw_contact_id INTEGER NOT NULL,"
                + "display_name TEXT,"
                + "alias TEXT,"
                + "phone_number TEXT,"
                + "account_id TEXT,"
                + "is_recommend INTEGER NOT NULL,"
                + "is_friend INTEGER NOT NULL,"
                + "is_star INTEGER NOT NULL,"
                + "is_vip INTEGER NOT NULL" + ");";
    }

    public static String getOldCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS phone_contact ("
                + "phone_contact_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "raw_contact_id INTEGER NOT NULL,"
                + "display_name TEXT,"
                + "alias TEXT,"
                + "phone_number TEXT,"
                + "account_id TEXT,"
                + "is_recommend INTEGER NOT NULL,"
                + "is_friend INTEGER NOT NULL,"
                + "is_star INTEGER NOT NULL,"
                + "is_vip INTEGER NOT NULL" + ");";
    }
}
