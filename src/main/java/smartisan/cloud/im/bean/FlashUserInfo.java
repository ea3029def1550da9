/*
 * Holds one chat user's profile in the shape the IM SDK's UserInfo interface expects. It is filled
 * either field by field through setters or in one step from a gRPC UserProfile message. The
 * profile constructor turns the account id into text, wraps each protobuf avatar in the nested
 * Avatar class, and copies the optional password and lmid flags only when the message carries
 * them. getAvatar reports the last entry of the avatar list as the single avatar URL the SDK asks
 * for. The integer flags keep their raw wire values, and the boolean helpers near the end
 * interpret them.
 */
package smartisan.cloud.im.bean;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlashUserInfo implements UserInfo {
    private String lmid;
    private String account;
    private String name;
    private List<Avatar> avatars;
    private String phone;
    private String signature;
    private String region;
    private int gender;
    private boolean isSetPwd;
    private boolean isSetLmid;
    // 0不设置，1自动添加好友
    private int autoAddFriend = 0;
    /**
     * Starts at 0, so privacyPolicyPop() stays false until a value of 2 is set.
     */
    private int privacyPolicyPop = 0;
    private int cmccUserUpdateStatus = 0;
    /**
     * Starts at 1 for objects made with the no-argument constructor; the profile constructor
     * always overwrites it with the message's value.
     */
    private int userStatus = 1;

    public FlashUserInfo() {

    }

    /**
     * userProfile must not be null, since every field is read from it directly.
     */
    public FlashUserInfo(UserProfile userProfile) {
        // Concatenating an empty string turns the account id into the text form that getAccount
        // returns.
        this.account = userProfile.getAccid() + "";
        this.name = userProfile.getNickname();
        this.phone = userProfile.getCellphone();
        this.signature = userProfile.getSignature();
        this.region = userProfile.getRegion();
        this.gender = userProfile.getGenderValue();
        this.lmid = userProfile.getLmId();
        // When the message has no avatars the list stays null, so getAvatars can return null;
        // getAvatar handles that case.
        if (CollectionUtil.isNotEmpty(userProfile.getAvatarsList())) {
            avatars = new ArrayList<>();

            for (UserProfile.Avatar avatar : userProfile.getAvatarsList()) {
                avatars.add(new Avatar(avatar));
            }
        }
        // These flags are optional wrapper fields. When a flag is absent its boolean keeps the
        // default false, so false means either not set or not reported.
        if (userProfile.hasPasswordSet()) {
            isSetPwd = userProfile.getPasswordSet().getValue();
        }
        if (userProfile.hasLmIdSet()) {
            isSetLmid = userProfile.getLmIdSet().getValue();
        }
        // The Value getters return raw integers, so numbers this client does not know are kept
        // instead of being mapped to an enum constant.
        autoAddFriend = userProfile.getAutoAddFriendValue();
        privacyPolicyPop = userProfile.getPrivacyPolicyPopValue();
        cmccUserUpdateStatus = userProfile.getCmccUserUpdateStatusValue();
        userStatus = userProfile.getUserStatusValue();
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isSetPwd() {
        return isSetPwd;
    }

    public void setSetPwd(boolean setPwd) {
        isSetPwd = setPwd;
    }

    /**
     * Treats the last avatar as the current one: with avatars [a, b, c] it returns c's URL, and a
     * null or empty list gives null.
     */
    @Override
    public String getAvatar() {
        if (CollectionUtil.isNotEmpty(avatars)) {
            return avatars.get(avatars.size() - 1).getUrl();
        }

        return null;
    }

    public List<Avatar> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<Avatar> avatars) {
        this.avatars = avatars;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLmid() {
        return lmid;
    }

    public void setLmid(String lmid) {
        this.lmid = lmid;
    }

    public boolean isSetLmid() {
        return isSetLmid;
    }

    public void setSetLmid(boolean setLmid) {
        isSetLmid = setLmid;
    }

    /**
     * Serializable copy of one protobuf avatar entry, holding its URL and update time.
     */
    public static class Avatar implements Serializable {
        private String url;
        private long updateTime;

        public Avatar() {

        }

        public Avatar(UserProfile.Avatar avatar) {
            this.url = avatar.getUrl();
            this.updateTime = avatar.getUpdateTime();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            return "Avatar{" +
                    "url='" + url + '\'' +
                    ", updateTime=" + updateTime +
                    '}';
        }
    }

    /**
     * True for any nonzero value, while autoAddFriend() is true only for 1; a value of 2, for
     * example, counts as set but not as auto-adding.
     */
    public boolean isSetedAutoAddFriend() {
        return this.autoAddFriend != 0;
    }

    public boolean autoAddFriend() {
        return this.autoAddFriend == 1;
    }

    public void setAutoAddFriend(int autoAddFriend) {
        this.autoAddFriend = autoAddFriend;
    }

    public int getAutoAddFriend() {
        return autoAddFriend;
    }

    /**
     * True only when the stored value is 2; the default 0 and every other value give false.
     */
    public boolean privacyPolicyPop() {
        return this.privacyPolicyPop == 2;
    }

    public void setPrivacyPolicyPop(int privacyPolicyPop) {
        this.privacyPolicyPop = privacyPolicyPop;
    }

    public int getPrivacyPolicyPop() {
        return privacyPolicyPop;
    }

    public int getCmccUserUpdateStatus() {
        return cmccUserUpdateStatus;
    }

    public void setCmccUserUpdateStatus(int cmccUserUpdateStatus) {
        this.cmccUserUpdateStatus = cmccUserUpdateStatus;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public String toString() {
        return "FlashUserInfo{" +
                "lmid='" + lmid + '\'' +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", avatars=" + avatars +
                ", phone='" + phone + '\'' +
                ", signature='" + signature + '\'' +
                ", region='" + region + '\'' +
                ", gender=" + gender +
                ", isSetPwd=" + isSetPwd +
                ", isSetLmid=" + isSetLmid +
                ", privacyPolicyPop=" + privacyPolicyPop +
                '}';
    }
}
