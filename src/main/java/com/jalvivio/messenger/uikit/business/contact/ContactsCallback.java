package com.jalvivio.messenger.uikit.business.contact;

/**
 * What the host of a ContactsFragment does when a row is used.
 */
public interface ContactsCallback {
    void onInvitePhoneContact(String account, String name);

    void onInviteRecommend(String account);

    void onOpenProfile(String account);

    void onContactClick(String account);
}
