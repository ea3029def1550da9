/*
 * Holds one phone contact as shown in contact lists, merging the address-book name and number with
 * account data such as alias, nickname, friend and recommend flags, status and region. getName
 * picks the name to display by priority, isStar delegates to an attached UserEntity, and equality
 * and hashing use only the local name and the number. lastCheckTime is volatile, so a timestamp
 * written on one thread is visible to readers on others.
 */
package com.jalvivio.messenger.contact.model;

import android.text.TextUtils;

import com.jalvivio.messenger.contact.databases.user.UserEntity;

public class ContactInfo {
    private final String className = ContactInfo.class.getName();
    private long rawId;
    private String number;
    private String localContactName;
    private boolean starPhone;
    private boolean friend;
    private boolean recommend;

    private int userStatus;
    private UserEntity userEntity;

    private String alias;

    private String nickName;

    private String accountId;

    private int gender;

    private String region;

    private String lmid;

    /**
     * Starts at -1 instead of 0, so a contact whose check time was never set is told apart from
     * any real millisecond value.
     */
    private volatile long lastCheckTime = -1;

    private boolean sendInviteSMS;


    /**
     * Priority is alias, then local contact name, then nickname, with null and empty both treated
     * as absent. E.g. alias "" and localContactName "Ann" gives "Ann". Returns "" rather than null
     * when all three are missing.
     */
    public String getName() {
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        if (!TextUtils.isEmpty(localContactName)) {
            return localContactName;
        }
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return "";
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

    public String getLmid() {
        return lmid;
    }

    public void setLmid(String lmid) {
        this.lmid = lmid;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public long getRawId() {
        return rawId;
    }

    public void setRawId(long rawId) {
        this.rawId = rawId;
    }

    public String getLocalContactName() {
        return localContactName;
    }

    public void setLocalContactName(String localContactName) {
        this.localContactName = localContactName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setStarPhone(boolean starPhone) {
        this.starPhone = starPhone;
    }

    public boolean isStarPhone() {
        return starPhone;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    //关联用户是否为明星用户
    public boolean isStar() {
        // False when no UserEntity is attached; this is separate from the starPhone flag stored on
        // the contact itself.
        return userEntity != null && userEntity.isStar();
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isSendInviteSMS() {
        return sendInviteSMS;
    }

    public void setSendInviteSMS(boolean sendInviteSMS) {
        this.sendInviteSMS = sendInviteSMS;
    }

    /**
     * Two contacts are equal when localContactName and number both match, with TextUtils.equals
     * treating two nulls as equal; ids, flags and account data are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ContactInfo)) {
            return false;
        }
        ContactInfo other = (ContactInfo) obj;

        return TextUtils.equals(other.getLocalContactName(), this.getLocalContactName())
                && TextUtils.equals(other.getNumber(), this.getNumber());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal contacts hash alike in HashSet or
        // HashMap keys.
        int result = localContactName != null ? localContactName.hashCode() : 0;
        return 31 * result + (number != null ? number.hashCode() : 0);
    }
}
