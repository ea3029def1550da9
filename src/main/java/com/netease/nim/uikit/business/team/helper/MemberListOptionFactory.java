/*
 * Maps REMOVE and ADD to a new RemoveMemberOption or AddMemberOption; any other value returns
 * null, which callers must check.
 */
package com.netease.nim.uikit.business.team.helper;

public class MemberListOptionFactory {
    public static final int REMOVE = 0;
    public static final int ADD = 1;

    public static MemberListOption create(int option) {
        MemberListOption memberAddHelper = null;
        switch (option) {
            case REMOVE:
                memberAddHelper = new RemoveMemberOption();
                break;
            case ADD:
                memberAddHelper = new AddMemberOption();
                break;
        }
        return memberAddHelper;
    }
}
