/*
 * Names the entry point a search was opened from, each with a fixed int code; SearchFragment
 * checks GLOBAL_SESSION_ENTRY to change its click and visibility handling.
 */
package com.jalvivio.messenger.uikit.business.search;

/**
 * 搜索入口类型
 */
public enum SearchEntryType {
    /**
     * 普通搜索
     */
    NORMALSEARCH(0),

    /**
     * 全局会话搜索入口
     */
    GLOBAL_SESSION_ENTRY(1),

    /**
     * 联系人搜索入口
     */
    CONTACT_ENTRY(2),

    /**
     * 群成员搜索入口
     */
    TEAM_MEMBER_ENTRY(3),

    /**
     * 添加朋友搜索入口
     */
    ADD_FRIEND_ENTRY(4);

    public final int value;
    public static int magicCode = 10086;

    SearchEntryType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }


}
