/*
 * Short string keys that name stored extension fields: the friend-add and avatar-update
 * timestamps, contact frequency, announcement time, team lock state, pending messages, and the
 * star and important-contact flags.
 */
package com.netease.nim.uikit.business.contact;

public class ContactConstant {
    /**
     * 添加好友的时间戳
     */
    public static final String KEY_ADD_TIME = "at";

    /**
     * 个人资料中更新头像的时间戳
     */
    public static final String KEY_UPDATE_AVATAR_TIME = "au";

    /**
     * 常联系的人的联系频率
     */
    public static final String KEY_CONTACT_FREQUENCY = "fr";

    /**
     * 会议公告的发送时间戳
     */
    public static final String KEY_TEAM_ANNOUNCE = "ats";


    /**
     * 群锁群的拓展字段，表示群是否锁群
      */
    public static final String KEY_TEAM_LOCKED = "il";

    /**
     * 群未锁群
     */
    public static final String KEY_TEAM_UNLOCKED = "";

    /**
     * 待看消息
     */
    public static final String KEY_TODO_MESSAGE = "pm";

    /**
     * 是否星标好友
     */
    public static final String KEY_IS_STAR = "st";

    /**
     * 是否为重要联系人
     */
    public static final String KEY_IS_VIP = "vip";
}
