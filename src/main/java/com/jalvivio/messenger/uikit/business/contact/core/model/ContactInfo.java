package com.jalvivio.messenger.uikit.business.contact.core.model;

import com.jalvivio.messenger.uikit.business.contact.core.item.Contact;

/**
 * One contact as a list row shows it: a friend or other IM user (type 1), a team (type 2), a phone
 * contact (type 3) and the like. ContactFactory adapts each source to it. The methods with a body
 * are those only some sources know.
 */
public interface ContactInfo extends Contact {
    @Override
    String getContactId();

    int getContactType();

    String getPhoneNumber();

    long getAddTime();

    boolean isSendInviteSMS();

    void setIsSendInviteSMS(boolean isSendInviteSMS);

    int getFriendLeveral();

    default String getDisplayName() {
        return getContactId();
    }

    default boolean isStar() {
        return false;
    }

    default boolean isStarred() {
        return isStar();
    }

    default boolean isStarPhone() {
        return false;
    }

    default boolean isMarked() {
        return false;
    }

    /** Marks the contact as picked in a select list; contacts that keep no such state ignore it. */
    default void markAsSelected() {
    }

    default boolean isRegistered() {
        return false;
    }

    default String getExtraInfo() {
        return null;
    }

    default boolean isFriend() {
        return false;
    }

    default boolean isBlocked() {
        return false;
    }
}
