/*
 * Lists the search modes, each with a fixed int code that from maps back to its constant.
 */
package com.netease.nim.uikit.business.search;

public enum SearchTypeEnum {
    /**
     * 普通搜索
     */
    NORMALSEARCH(0),

    /**
     * 会话列表搜索
     */
    SESSIONSEARCH(1),

    /**
     * 通讯录搜索
     */
    CONTACTSEARCH(2),

    /**
     * 邀请入聊
     */
    ADDTEAMMEMBERSEARCH(3),

    /**
     * 踢出群成员
     */
    REMOVETEAMMEMBERSEARCH(4),

    /**
     * 语音搜索
     */
    VOICESEARCH(5),

    /**
     * 全局结果详细页搜索
     */
    SESSIONSEARCHDETAIL(6);

    public final int type;

    private SearchTypeEnum(int value) {
        this.type = value;
    }

    public final int getValue() {
        return this.type;
    }

    /**
     * Codes 0 to 6 map to their constants, and any other value, such as 7 or -1, falls back to
     * NORMALSEARCH, so from(getValue()) always returns the same constant.
     */
    public static SearchTypeEnum from(int value) {
        SearchTypeEnum result;
        switch (value) {
            case 0:
                result = NORMALSEARCH;
                break;
            case 1:
                result = SESSIONSEARCH;
                break;
            case 2:
                result = CONTACTSEARCH;
                break;
            case 3:
                result = ADDTEAMMEMBERSEARCH;
                break;
            case 4:
                result = REMOVETEAMMEMBERSEARCH;
                break;
            case 5:
                result = VOICESEARCH;
                break;
            case 6:
                result = SESSIONSEARCHDETAIL;
                break;
            default:
                result = NORMALSEARCH;
        }

        return result;
    }
}
