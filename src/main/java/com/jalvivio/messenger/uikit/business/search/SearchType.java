/*
 * Lists the search modes, each with a fixed int code, and maps codes back to modes; SearchFragment
 * uses the mode to choose holders, sorter and query.
 */
package com.jalvivio.messenger.uikit.business.search;

/**
 * 搜索类型，实现不同控件的搜索
 */
public enum SearchType {
    /**
     * 普通搜索
     */
    NORMALSEARCH(0),

    /**
     * 会话搜索
     */
    SESSIONSEARCH(1),
    /**
     * 通讯录的搜索
     */
    CONTACTSEARCH(2),

    /**
     * 添加群成员的搜索
     */
    ADDTEAMMEMBERSEARCH(3),

    /**
     * 移除群成员的搜索
     */
    REMOVETEAMMEMBERSEARCH(4),
    /**
     * 语音搜索
     */
    VOICESEARCH(5),
    /**
     * 搜索列表点更多搜索
     */
    SESSIONSEARCHDETAIL(6)
    ;

    public final int value;

    private SearchType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Reverses getValue for codes 0 to 6; any other code, such as 7 or -1, yields NORMALSEARCH
     * rather than an error.
     */
    public static SearchType fromValue(int enumValue) {
        switch (enumValue) {
            case 0:
                return NORMALSEARCH;
            case 1:
                return SESSIONSEARCH;
            case 2:
                return CONTACTSEARCH;
            case 3:
                return ADDTEAMMEMBERSEARCH;
            case 4:
                return REMOVETEAMMEMBERSEARCH;
            case 5:
                return VOICESEARCH;
            case 6:
                return SESSIONSEARCHDETAIL;
            default:
                return NORMALSEARCH;
        }
    }
}
