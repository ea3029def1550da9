/*
 * Models a user known to the contact module, mixing phone-contact fields (contact ids, display
 * name, alias, number) with server profile data. setUserProfile copies a protobuf UserProfile,
 * stamps lastCheckTime with the current time, marks the user as friend through FriendDataCache or
 * else possibly as recommended, and turns the profile's avatars into UserAvatarEntity objects
 * tagged with the accid. getAvatar treats the last avatar in that list as current. The two static
 * SQL strings add columns to the user table for sendInviteSMS and userId.
 */
package com.jalvivio.messenger.contact.databases.user;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.contact.cache.FriendDataCache;

import java.util.ArrayList;
import java.util.List;

public class UserEntity {

    //联系人ID
    private long phoneContactId;

    //原始联系人ID
    private long rawContactId;

    //联系人姓名
    private String displayName;

    //联系人nickName
    private String nickname;

    //联系人alias
    private String alias;

    //联系人号码
    private String phoneNumber;

    //帐号ID
    private String accountId;

    //是否推荐
    private boolean recommend;

    //是否为明星用户
    private boolean star;

    //是否为VIP用户
    private boolean vip;

    //是否为朋友
    private boolean friend;

    /**
     * volatile so a write on one thread is visible to readers on others; setUserProfile sets it to
     * the current millis on every call.
     */
    private volatile long lastCheckTime;

    /**
     * A nonzero status together with a non-empty accountId marks a non-friend as recommended in
     * setUserProfile.
     */
    private int userStatus;

    private int gender;

    private String region;

    private String lmid;

    private boolean sendInviteSMS;

    private long userId;

    //支持多个
    private List<UserAvatarEntity> userAvatarEntities;


    public UserEntity() {

    }


    /**
     * Delegates to setUserProfile, so a new entity gets the same friend/recommend classification
     * and avatar conversion.
     */
    public UserEntity(UserProfile userProfile) {
        setUserProfile(userProfile);
    }


    /**
     * Friend takes precedence: a friend is never marked recommend here. Neither flag is set back
     * to false, so calling this again on an existing entity keeps an earlier true value, and the
     * avatar list is replaced only when the profile has avatars.
     */
    public void setUserProfile(UserProfile userProfile) {
        userId = userProfile.getId();
        accountId = userProfile.getAccid();
        lmid = userProfile.getLmId();
        nickname = userProfile.getNickname();
        gender = userProfile.getGenderValue();
        region = userProfile.getRegion();
        phoneNumber = userProfile.getCellphone();
        lastCheckTime = System.currentTimeMillis();
        userStatus = userProfile.getUserStatusValue();
        // accountId must already be assigned above, since both the friend lookup and the recommend
        // test read it.
        if (FriendDataCache.getInstance().isFriend(accountId)) {
            friend = true;
        } else if (!TextUtils.isEmpty(accountId) && userStatus != 0) {
            //非朋友 且 有帐号ID 且 用户状态不为0
            recommend = true;
        }

        // An empty avatar list leaves userAvatarEntities as it was, which is null for a fresh
        // entity.
        if (CollectionUtil.isNotEmpty(userProfile.getAvatarsList())) {
            List<UserAvatarEntity> avatarEntities = new ArrayList<>();
            for (UserProfile.Avatar avatar : userProfile.getAvatarsList()) {
                // Each avatar is tagged with this user's accountId, which becomes the accid column
                // in user_avatar.
                avatarEntities.add(new UserAvatarEntity(avatar, accountId));
            }
            userAvatarEntities = avatarEntities;
        }
    }

    /**
     * Picks by list position, not by update time: with avatars [a, b, c] it returns c's URL.
     * Returns null when the list is null or empty.
     */
    public String getAvatar() {
        if (CollectionUtil.isNotEmpty(userAvatarEntities)) {

            return userAvatarEntities.get(userAvatarEntities.size() - 1).getAvatarUrl();
        }
        return null;
    }


    /**
     * Returns the list itself, so callers that modify it change this entity's avatars too.
     */
    public List<UserAvatarEntity> getUserAvatarEntities() {
        return userAvatarEntities;
    }

    public void setUserAvatarEntities(List<UserAvatarEntity> userAvatarEntities) {
        this.userAvatarEntities = userAvatarEntities;
    }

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

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isFriend() {
        return friend;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isSendInviteSMS() {
        return sendInviteSMS;
    }

    public void setSendInviteSMS(boolean sendInviteSMS) {
        this.sendInviteSMS = sendInviteSMS;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Migration statement; existing rows receive 0 for the new isSendInviteSMS column.
     */
    public static String getAddSendInviteSMSColumnSQL() {
        return "ALTER TABLE user ADD COLUMN isSendInviteSMS INTEGER DEFAULT 0 NOT NULL";
    }

    /**
     * Migration statement; existing rows receive userId 0, the same value an unset long field
     * holds.
     */
    public static String getAddUserIdColumnSQL() {
        return "ALTER TABLE user ADD COLUMN userId INTEGER DEFAULT 0 NOT NULL";
    }


}
