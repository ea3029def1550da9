/*
 * REMOVE yields a TeamMemberRemover; every other type, even an unknown one, yields a
 * ManagerOption, which treats anything but TRANSFER as adding managers.
 */
package com.jalvivio.messenger.uikit.business.team.helper;

/**
 * The member option for MemberOptionListActivity's option type.
 */
public class MemberOptionFactory {
    public static final int REMOVE = 0;
    public static final int TRANSFER = 1;
    public static final int ADD_MANAGERS = 2;

    public static MemberOption create(int type) {
        if (type == REMOVE) {
            return new TeamMemberRemover();
        }
        return new ManagerOption(type);
    }
}
