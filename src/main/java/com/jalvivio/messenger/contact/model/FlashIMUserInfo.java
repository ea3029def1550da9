/*
 * Adapts user data to the NIM SDK UserInfo interface, built either from a NimUserInfo (account,
 * name, avatar, signature) or from a local UserEntity (profile fields plus its avatar list). On
 * the UserEntity path the constructor preselects the avatar with the greatest update time.
 * getAvatar may override that choice on each call by matching an avatar whose update time equals
 * the Long stored under "au" in the friend's extension in FriendDataCache. Birthday and email are
 * always empty strings.
 */
package com.jalvivio.messenger.contact.model;

import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.databases.user.UserAvatarEntity;
import com.jalvivio.messenger.contact.databases.user.UserEntity;
import com.google.common.collect.Maps;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;
import java.util.Map;

public class FlashIMUserInfo implements UserInfo {

    private String account;

    private String name;

    private String avatar;

    private String signature;

    private String extension;

    private Map<String, Object> extensionMap;

    private String mobile;

    private int gender;

    private String region;

    private long userId;

    private String lmId;

    /**
     * The same list object the UserEntity holds, not a copy; null when built from a NimUserInfo.
     */
    private List<UserAvatarEntity> avatarList;

    public List<UserAvatarEntity> getAvatarList() {
        return avatarList;
    }


    /**
     * Leaves gender, userId and avatarList at their defaults, so getAvatar returns the SDK avatar
     * unchanged.
     */
    public FlashIMUserInfo(NimUserInfo nimUserInfo) {
        this.account = nimUserInfo.getAccount();
        this.name = nimUserInfo.getName();
        this.avatar = nimUserInfo.getAvatar();
        this.signature = nimUserInfo.getSignature();
    }

    /**
     * Keeps the URL with the strictly greatest updateTime. On a tie the earlier entry wins because
     * of the > comparison: times [5, 9, 9] pick the first 9. Starting from Long.MIN_VALUE lets any
     * real update time, negative ones included, win the first comparison; an empty list leaves
     * avatar null.
     */
    public FlashIMUserInfo(UserEntity userEntity) {
        userId = userEntity.getUserId();
        account = userEntity.getAccountId();
        name = userEntity.getNickname();
        gender = userEntity.getGender();
        lmId = userEntity.getLmid();
        mobile = userEntity.getPhoneNumber();
        region = userEntity.getRegion();
        avatarList = userEntity.getUserAvatarEntities();
        if (avatarList != null) {
            Map<Long, String> userAvatarMap = Maps.newHashMap();
            long defaultNew = Long.MIN_VALUE;
            for (UserAvatarEntity userAvatarEntity : avatarList) {
                long updateTime = userAvatarEntity.getUpdateTime();
                userAvatarMap.put(updateTime, userAvatarEntity.getAvatarUrl());
                if (updateTime > defaultNew) {
                    avatar = userAvatarEntity.getAvatarUrl();
                    defaultNew = updateTime;
                }
            }

        }

    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Starts from the constructor's choice; if an avatar's update time equals the friend's "au"
     * value, the first such entry's URL is returned instead. E.g. au=9 with times [5, 9] returns
     * the second URL. When the lookup gives 0 (no friend, extension or key), only an avatar with
     * update time 0 can match.
     */
    @Override
    public String getAvatar() {
        String finalAvatar = avatar;
        long auId = getUserIdByAccount(account);
        if (avatarList != null) {
            // pick the avatar whose update time matches the friend's "au" extension
            Optional<String> first = FluentIterable.from(avatarList).filter(new Predicate<UserAvatarEntity>() {
                @Override
                public boolean apply(UserAvatarEntity userAvatarEntity) {
                    return userAvatarEntity.getUpdateTime() == auId;
                }

            }).transform(new Function<UserAvatarEntity, String>() {
                @Override
                public String apply(UserAvatarEntity userAvatarEntity) {
                    return userAvatarEntity.getAvatarUrl();
                }


            }).first();
            // An absent Optional means no update time matched, so the precomputed avatar is kept.
            finalAvatar = first == null || !first.isPresent() ? finalAvatar : first.get();

        }


        return finalAvatar;
    }

    /**
     * Reads the "au" key from the cached friend's extension. Returns 0 when the friend, its
     * extension or the key is missing, or when the value is not a Long: the cast then throws
     * ClassCastException, which is caught, so an Integer value also gives 0.
     */
    public long getUserIdByAccount(String account) {
        Friend friend = FriendDataCache.getInstance().getFriend(account);
        if (friend != null) {
            if (friend.getExtension() != null)
                if (friend.getExtension().get("au") != null) {
                    try {
                        return ((Long) friend.getExtension().get("au"));
                    } catch (Exception e) {
                        return 0;
                    }
                }
        }
        return 0;
    }

    public String getBirthday() {
        return "";
    }

    public String getEmail() {
        return "";
    }

    public GenderEnum getGenderEnum() {
        return GenderEnum.genderOfValue(gender);
    }

    public String getMobile() {
        return mobile;
    }



    public String getLmId() {
        return lmId;
    }


    public String getRegion() {
        return region;
    }


    public String getExtension() {
        return extension;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setExtensionMap(Map<String, Object> extensionMap) {
        this.extensionMap = extensionMap;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * signature and userId are not included in the text.
     */
    @Override
    public String toString() {
        return "FlashIMUserInfo{" +
                "mAccount='" + account + '\'' +
                ", mNickName='" + name + '\'' +
                ", mAvatarUrl='" + avatar + '\'' +
                ", mGender=" + gender +
                ", mExtension='" + extension + '\'' +
                ", mExtensionMap=" + extensionMap +
                ", mPhoneNumber='" + mobile + '\'' +
                ", mRegion='" + region + '\'' +
                ", mAvatarList=" + avatarList +
                ", mLmId='" + lmId + '\'' +
                '}';
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


    public long getUserId() {
        return userId;
    }
}
