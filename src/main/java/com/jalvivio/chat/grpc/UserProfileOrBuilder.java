package com.jalvivio.chat.grpc;

import com.google.protobuf.BoolValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read access shared by UserProfile and its builder, so reading code can accept either one.
 * getAvatars takes an index from 0 to getAvatarsCount() - 1. Each int Value getter gives the enum
 * field's number as stored, next to the typed enum getter.
 */
public interface UserProfileOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 用户 ID
     * </pre>
     */
    long getId();

    String getAccid();

    /**
     * UTF-8 encoding of getAccid. The same pairing holds for every Bytes getter here.
     */
    ByteString
    getAccidBytes();

    /**
     * <pre>
     * 创建日期
     * </pre>
     */
    long getCreatedAt();

    String getLmId();

    ByteString
    getLmIdBytes();

    /**
     * <pre>
     * 用户头像
     * </pre>
     */
    List<UserProfile.Avatar>
    getAvatarsList();

    /**
     * <pre>
     * 用户头像
     * </pre>
     */
    UserProfile.Avatar getAvatars(int index);

    /**
     * <pre>
     * 用户头像
     * </pre>
     */
    int getAvatarsCount();

    /**
     * <pre>
     * 用户昵称
     * </pre>
     */
    String getNickname();

    /**
     * <pre>
     * 用户昵称
     * </pre>
     */
    ByteString
    getNicknameBytes();

    /**
     * <pre>
     * 微博昵称
     * </pre>
     */
    String getWeiboName();

    /**
     * <pre>
     * 微博昵称
     * </pre>
     */
    ByteString
    getWeiboNameBytes();

    /**
     * <pre>
     * QQ 昵称
     * </pre>
     */
    String getQqName();

    /**
     * <pre>
     * QQ 昵称
     * </pre>
     */
    ByteString
    getQqNameBytes();

    /**
     * <pre>
     * 微信昵称
     * </pre>
     */
    String getWechatName();

    /**
     * <pre>
     * 微信昵称
     * </pre>
     */
    ByteString
    getWechatNameBytes();

    /**
     * <pre>
     * SMARTISAN 的昵称
     * </pre>
     */
    String getSmartisanName();

    /**
     * <pre>
     * SMARTISAN 的昵称
     * </pre>
     */
    ByteString
    getSmartisanNameBytes();

    /**
     * <pre>
     * 用户个性签名
     * </pre>
     */
    String getSignature();

    /**
     * <pre>
     * 用户个性签名
     * </pre>
     */
    ByteString
    getSignatureBytes();

    /**
     * <pre>
     * 是否自动添加好友
     * </pre>
     */
    int getAutoAddFriendValue();

    /**
     * <pre>
     * 是否自动添加好友
     * </pre>
     */
    AutoAddFriend getAutoAddFriend();

    /**
     * <pre>
     * 用户性别
     * </pre>
     */
    int getGenderValue();

    /**
     * <pre>
     * 用户性别
     * </pre>
     */
    UserProfile.Gender getGender();

    /**
     * <pre>
     * 隐私政策浮窗
     * </pre>
     */
    int getPrivacyPolicyPopValue();

    /**
     * <pre>
     * 隐私政策浮窗
     * </pre>
     */
    PrivacyPolicyPop getPrivacyPolicyPop();

    /**
     * <pre>
     * 手机号码
     * </pre>
     */
    String getCellphone();

    /**
     * <pre>
     * 手机号码
     * </pre>
     */
    ByteString
    getCellphoneBytes();

    /**
     * <pre>
     * 支付宝昵称
     * </pre>
     */
    String getAlipayName();

    /**
     * <pre>
     * 支付宝昵称
     * </pre>
     */
    ByteString
    getAlipayNameBytes();

    /**
     * <pre>
     * 用户所属地区
     * </pre>
     */
    String getRegion();

    /**
     * <pre>
     * 用户所属地区
     * </pre>
     */
    ByteString
    getRegionBytes();

    /**
     * <pre>
     * CMCC 用户数据更新状态
     * </pre>
     */
    int getCmccUserUpdateStatusValue();

    /**
     * <pre>
     * CMCC 用户数据更新状态
     * </pre>
     */
    UserProfile.CmccUserUpdateStatus getCmccUserUpdateStatus();

    /**
     * <pre>
     * 用户账户状态
     * </pre>
     */
    int getUserStatusValue();

    /**
     * <pre>
     * 用户账户状态
     * </pre>
     */
    UserProfile.UserStatus getUserStatus();

    /**
     * BoolValue wraps a bool in a message so an unset flag differs from false. Check hasLmIdSet
     * before relying on getLmIdSet.
     */
    boolean hasLmIdSet();

    BoolValue getLmIdSet();

    /**
     * Same rule as hasLmIdSet: without it, a false from getPasswordSet cannot be told apart from
     * an unset field.
     */
    boolean hasPasswordSet();

    BoolValue getPasswordSet();
}
