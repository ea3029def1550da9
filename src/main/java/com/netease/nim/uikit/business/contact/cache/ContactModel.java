/*
 * Holds one address-book entry, identified by raw contact id and phone number, plus what the
 * server profile and stored database row add to it: friend and recommend flags, account id,
 * nickname or alias, and star state. Lookups prefer the remote UserProfile, then the database
 * entity, then local values. Equality and hashing use only the local name and number.
 */
package com.netease.nim.uikit.business.contact.cache;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.impl.database.FlashPhoneContactEntity;

class ContactModel {

    private final String TAG = ContactModel.class.getName();
    private String localContactName;
    private String number;
    private long rawId;
    private UserProfile userProfile;
    private FlashPhoneContactEntity flashPhoneContactEntity;
    private boolean isStarPhone;
    private boolean isFriend;
    private boolean isRecommend;
    /**
     * Read only when no UserProfile is attached.
     */
    private String accountId;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ContactModel){
            ContactModel model = (ContactModel) o;
            return TextUtils.equals(model.getLocalContactName(),getLocalContactName())
                    && TextUtils.equals(model.getNumber(),getNumber());
        }
        return false;
    }

    /**
     * The account id comes from the attached profile first, then from the stored field. An empty
     * stored id is returned as null.
     */
    public String getAccountId() {
        if (getUserProfile() != null){
            return getUserProfile().getAccid();
        }else if (!TextUtils.isEmpty(accountId)){
            return accountId;
        }
        return null;
    }

    public FlashPhoneContactEntity getFlashPhoneContactEntity() {
        return flashPhoneContactEntity;
    }

    public String getLocalContactName() {
        return localContactName;
    }

    /**
     * Joins local name and profile nickname with '+'. Example: name "Ann" and nickname "A" give
     * "Ann+A"; with no local name the result is "+A"; with neither it is "".
     */
    public String getName() {
        String name = "";
        if (!TextUtils.isEmpty(localContactName)){
            name = localContactName;
        }
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getNickname())){
            name = name + '+' + userProfile.getNickname();
        }
        return name;
    }

    /**
     * Picks the profile nickname, then the database row's alias, then the local contact name,
     * which may be null.
     */
    public String getNickName(){
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getNickname())){
            return userProfile.getNickname();
        }else {
            if (flashPhoneContactEntity != null){
                String displayName = flashPhoneContactEntity.getAlias();
                if (!TextUtils.isEmpty(displayName)){
                    return displayName;
                }
            }
        }
        return localContactName;
    }

    public String getNumber() {
        return number;
    }

    public long getRawId() {
        return rawId;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public boolean hasRemoteData(){
        return userProfile != null;
    }

    @Override
    public int hashCode() {
        // Hashes the string "name#number"; the computed length only sizes the builder.
        int totalLength = localContactName.length() + number.length();
        return new StringBuilder(totalLength)
                .append(localContactName).append('#')
                .append(number)
                .hashCode();
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * Star state comes only from the attached database row, and is false when none is attached.
     */
    public boolean isStar(){
        return flashPhoneContactEntity != null && flashPhoneContactEntity.isStar();
    }

    public boolean isStarPhone() {
        return isStarPhone;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setFlashPhoneContactEntity(FlashPhoneContactEntity flashPhoneContactEntity) {
        this.flashPhoneContactEntity = flashPhoneContactEntity;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setLocalContactName(String localContactName) {
        this.localContactName = localContactName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRawId(long rawId) {
        this.rawId = rawId;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setStarPhone(boolean starPhone) {
        isStarPhone = starPhone;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
