/*
 * Adapts a locally stored user record, or an SDK NimUserInfo, to the SDK's UserInfo interface.
 * Built from a stored record, it copies the profile fields and picks a default avatar: the URL of
 * the avatar with the greatest update time. getAvatar prefers the avatar whose update time equals
 * the value UserInfoHelper reports for this account, and falls back to that default. The extension
 * string and map start as null and are set only through their setters.
 */
package com.netease.nim.uikit.impl.database;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;
import java.util.Map;

public class BulletUserProfile implements UserInfo {

    private String mAccount;
    private String mNickName;
    private String mAvatarUrl;
    private int mGender;
    private String mSignature;
    /**
     * Stays null when the profile is built from a NimUserInfo, which makes getAvatar return the
     * stored avatar URL directly.
     */
    private List<FlashAvatarEntity> mAvatarList;
    private String mLmId;
    private String mExtension;
    private Map<String, Object> mExtensionMap;
    private String mPhoneNumber;
    private String mRegion;

    public BulletUserProfile(FlashUserDao.FlashUserEntity entity) {
        this.mAccount = entity.userEntity.getAccid();
        this.mNickName = entity.userEntity.getNickname();
        this.mGender = entity.userEntity.getGender();
        this.mSignature = entity.userEntity.getSignature();
        this.mLmId = entity.userEntity.getLmid();
        this.mPhoneNumber = entity.userEntity.getCellphone();
        this.mRegion = entity.userEntity.getRegion();
        this.mAvatarList = entity.avatars;
        if (mAvatarList != null) {
            Map<Long, String> updateMap = Maps.newHashMap();
            // Starting at Long.MIN_VALUE lets the first avatar win the first comparison. For
            // update times 100, 300 and 200, the URL of the 300 entry becomes the default. On
            // equal times the strict > keeps the earlier entry. An empty list leaves mAvatarUrl
            // null.
            long maxTimestamp = Long.MIN_VALUE;
            // the most recently updated avatar becomes the default
            for (FlashAvatarEntity entity1 : this.mAvatarList) {
                long timestamp = entity1.getUpdateTime();
                updateMap.put(timestamp, entity1.getAvatarUrl());
                if (timestamp > maxTimestamp) {
                    this.mAvatarUrl = entity1.getAvatarUrl();
                    maxTimestamp = timestamp;
                }
            }
        }
    }

    /**
     * Copies only account, name and avatar. Gender stays 0, and signature, phone, region, lmId and
     * the avatar list stay null.
     */
    public BulletUserProfile(NimUserInfo userInfo) {
        this.mAccount = userInfo.getAccount();
        this.mNickName = userInfo.getName();
        this.mAvatarUrl = userInfo.getAvatar();
    }

    @Override
    public String getAvatar() {
        final String defaultAvatar = this.mAvatarUrl;
        // The reference time is looked up again on every call, so the returned avatar can change
        // without rebuilding this profile.
        final long updateAvatarTime = UserInfoHelper.getUpdateAvatarTime(mAccount);
        if (this.mAvatarList != null) {
            // first() takes the earliest match in list order and is absent when no update time
            // matches. Example: for entries at 100 and 300 with a reference time of 100, this
            // returns the 100 entry's URL instead of the 300 default.
            Optional<String> avatar = FluentIterable.from(this.mAvatarList)
                    .filter(new Predicate<FlashAvatarEntity>() {
                        @Override
                        public boolean apply(FlashAvatarEntity entity) {
                            return entity.getUpdateTime() == updateAvatarTime;
                        }
                    }).transform(new Function<FlashAvatarEntity, String>() {
                        @Override
                        public String apply(FlashAvatarEntity from) {
                            return from.getAvatarUrl();
                        }
                    }).first();
            if (avatar != null && avatar.isPresent()) {
                return avatar.get();
            }
        }
        return defaultAvatar;
    }


    public String getMobile() {
        return this.mPhoneNumber;
    }

    public String getRegion() {
        return this.mRegion;
    }

    public List<FlashAvatarEntity> getAvatarList() {
        return this.mAvatarList;
    }

    public String getLmId() {
        return this.mLmId;
    }

    public String getExtension() {
        return this.mExtension;
    }

    public void setExtension(String extension) {
        this.mExtension = extension;
    }

    public Map<String, Object> getExtensionMap() {
        return this.mExtensionMap;
    }

    public void setExtensionMap(Map<String, Object> extensionMap) {
        this.mExtensionMap = extensionMap;
    }


    @Override
    public String toString() {
        return "FlashIMUserInfo{" +
                "mAccount='" + this.mAccount + '\'' +
                ", mNickName='" + this.mNickName + '\'' +
                ", mAvatarUrl='" + this.mAvatarUrl + '\'' +
                ", mGender=" + this.mGender +
                ", mSignature='" + this.mSignature + '\'' +
                ", mExtension='" + this.mExtension + '\'' +
                ", mExtensionMap=" + this.mExtensionMap +
                ", mPhoneNumber='" + this.mPhoneNumber + '\'' +
                ", mRegion='" + this.mRegion + '\'' +
                ", mAvatarList=" + this.mAvatarList +
                ", mLmId='" + this.mLmId + '\'' +
                '}';
    }

    @Override
    public String getAccount() {
        return mAccount;
    }

    @Override
    public String getName() {
        return mNickName;
    }

    /**
     * Both this method and getBirthday return an empty string, never null, whatever profile the
     * object was built from.
     */
    public String getEmail() {
        return "";
    }

    public String getBirthday() {
        return "";
    }

    public String getSignature() {
        return mSignature;
    }

    public GenderEnum getGenderEnum() {
        // Converts the stored int through GenderEnum.genderOfValue. Profiles built from
        // NimUserInfo always pass 0 here.
        return GenderEnum.genderOfValue(mGender);
    }
}
