/*
 * Models one phone number of a device contact, optionally linked to a chat account, together with
 * recommend, friend, star and VIP flags. It also supplies SQL for its tables. getOldCreateSQL and
 * getCreateSQL build the same column set under two table names, phone_contact and
 * flash_phone_contact. getAlertFriendColunmSQL adds is_friend to the older table. One constructor
 * fills the entity from a local contact entry and another from a server user profile; fields they
 * skip keep Java defaults.
 */
package com.netease.nim.uikit.impl.database;

import android.provider.BaseColumns;

import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;

public class FlashPhoneContactEntity {

    /**
     * Backs the INTEGER PRIMARY KEY AUTOINCREMENT column phone_contact_id.
     */
    private long phoneContactId;

    private String alias;

    /**
     * Copied from PhoneContactModel.getContactId(). A contact with several numbers yields several
     * entities that share this value.
     */
    private long rawContactId;

    private String displayName;//显示名称

    private String phoneNumber;//号码

    private String accountId;//wis账号id

    /**
     * Each flag maps to an INTEGER NOT NULL column, so every row needs a value. These start as
     * false.
     */
    private boolean isRecommend = false;
    private boolean isVip = false;

    private boolean isFriend = false;
    private boolean isStar = false;

    public static String getOldCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS " + Tables.PHONE_CONTACT + " ("
                + PhoneContactColumns.PHONECONTACTID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + PhoneContactColumns.RAWCONTACTID + " INTEGER NOT NULL,"
                + PhoneContactColumns.DISPLAYNAME + " TEXT,"
                + PhoneContactColumns.ALIAS + " TEXT,"
                + PhoneContactColumns.PHONENUMBER + " TEXT,"
                + PhoneContactColumns.ACCOUNTID + " TEXT,"
                + PhoneContactColumns.ISRECOMMEND + " INTEGER NOT NULL,"
                + PhoneContactColumns.ISFRIEND + " INTEGER NOT NULL,"
                + PhoneContactColumns.ISSTAR + " INTEGER NOT NULL,"
                + PhoneContactColumns.ISVIP + " INTEGER NOT NULL" + ");";
    }

    /**
     * The new column gets DEFAULT 0 because SQLite only allows adding a NOT NULL column when a
     * non-null default exists. Rows already in phone_contact then read as not friends.
     */
    public static String getAlertFriendColunmSQL(){
        return "ALTER TABLE " + Tables.PHONE_CONTACT + " ADD COLUMN " + PhoneContactColumns.ISFRIEND + " INTEGER DEFAULT 0 NOT NULL";
    }


    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS " + Tables.FLASH_PHONE_CONTACT + " ("
                + PhoneContactColumns.PHONECONTACTID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + PhoneContactColumns.RAWCONTACTID + " INTEGER NOT NULL,"
                + PhoneContactColumns.DISPLAYNAME + " TEXT,"
                + PhoneContactColumns.ALIAS + " TEXT,"
                + PhoneContactColumns.PHONENUMBER + " TEXT,"
                + PhoneContactColumns.ACCOUNTID + " TEXT,"
                + PhoneContactColumns.ISRECOMMEND + " INTEGER NOT NULL,"
                + PhoneContactColumns.ISFRIEND + " INTEGER NOT NULL,"
                + PhoneContactColumns.ISSTAR + " INTEGER NOT NULL,"
                + PhoneContactColumns.ISVIP + " INTEGER NOT NULL" + ");";
    }


    public FlashPhoneContactEntity() {

    }

    /**
     * pos picks one entry of the model's number list. For example, a contact with two numbers
     * gives two entities, for pos 0 and pos 1, with the same rawContactId. accountId, alias and
     * all flags are left at their defaults.
     */
    public FlashPhoneContactEntity(int pos, PhoneContactModel model) {
        this.rawContactId = model.getContactId();
        this.displayName = model.getName();
        this.phoneNumber = model.getDatas().get(pos);
    }


    /**
     * Filled from a server profile, so rawContactId stays 0 and alias and every flag keep their
     * defaults.
     */
    public FlashPhoneContactEntity(UserProfile userProfile) {
        this.accountId = userProfile.getAccid();
        this.displayName = userProfile.getNickname();
        this.phoneNumber = userProfile.getCellphone();
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAlias() {
        return alias;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getPhoneContactId() {
        return phoneContactId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isStar() {
        return isStar;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setPhoneContactId(long phoneContactId) {
        this.phoneContactId = phoneContactId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRawContactId(long rawContactId) {
        this.rawContactId = rawContactId;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Names of the two tables built by the create statements above.
     */
    public interface Tables {
        String PHONE_CONTACT = "phone_contact";
        String FLASH_PHONE_CONTACT = "flash_phone_contact";
    }

    /**
     * Extending BaseColumns adds the _ID and _COUNT constants. The create statements here use
     * phone_contact_id as the key instead of _ID.
     */
    public interface PhoneContactColumns extends BaseColumns {
        String PHONECONTACTID = "phone_contact_id";
        String ALIAS = "alias";
        String RAWCONTACTID = "raw_contact_id";
        String DISPLAYNAME = "display_name";
        String PHONENUMBER = "phone_number";
        String ACCOUNTID = "account_id";
        String ISRECOMMEND = "is_recommend";
        String ISVIP = "is_vip";
        String ISFRIEND = "is_friend";
        String ISSTAR = "is_star";
    }

}
