/*
 * Declares the contact data the module exposes. This covers friend state (list, count, alias,
 * level, star, VIP, top, add and auth times), phone address-book lookups, and the hooks that move
 * phone contacts in and out of recommendations when friends change. ContactProviderImpl backs it
 * with the friend and phone-contact caches. The default methods at the end add no behaviour: each
 * forwards its arguments unchanged to one abstract method.
 */
package com.jalvivio.messenger.contact.provider;

import com.jalvivio.messenger.contact.model.PhoneContactModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ContactProvider {
    /**
     * Account ids of the current friends.
     */
    List<String> getUserInfoOfMyFriends();

    String getAlias(String account);

    void setAlias(String account, String alias);

    void setContactRecord(String account, String alias, int recNum);

    void setContactFlags(String account, String alias, boolean star, int flag);

    void addToGroup(String account, List<String> phones);

    void addRecommendedContacts(ArrayList<String> contactList);

    void addContacts(List<String> phones);

    void setContactExtensions(Map<String, Integer> extensions, String account, boolean update);

    /**
     * ContactProviderImpl returns 0 when the friend, its stored value, or a Long type is missing.
     */
    long getAddTime(String account);

    void removeContacts(List<String> phones);

    int getMyFriendsCount();

    boolean isFriend(String account);

    int getMemberCount(String account);

    /** The friend level the account stands at (0 when it is no friend). */
    int getFriendRelation(String account);

    boolean isStar(String account);

    boolean isVip(String account);

    /**
     * Same 0 fallback as getAddTime in ContactProviderImpl.
     */
    long getAuthTime(String account);

    boolean isTop(String account);

    String getDisplayName(String account);
    String[] getPhoneNumbers(String account);
    List<String> getRelatedAccounts(String phoneNumber);
    List<PhoneContactModel> searchPhoneContacts(String number);

    String getFormattedPhone(String phone);

    PhoneContactModel[] getPhoneContactArray(String phone);

    boolean isPhoneContact(String account);

    List<PhoneContactModel> getPhoneContact();

    List<PhoneContactModel> getRecommendContact();

    /**
     * Friends were added or changed: their phone contacts leave the recommendations.
     */
    void onFriendsUpdated(List<String> accounts);

    /**
     * Friends were deleted: their phone contacts become recommendations again.
     */
    void onFriendsDeleted(List<String> accounts);

    // The names the kit's screens call these by.
    default void updateFriendLevels(Map<String, Integer> levels, String from, boolean update) {
        // Both spellings reach setContactExtensions with the same arguments, so a levels map and
        // update flag behave identically either way.
        setContactExtensions(levels, from, update);
    }

    default void updateFriendLevel(Map<String, Integer> levels, String from, boolean update) {
        setContactExtensions(levels, from, update);
    }

    default int getFriendLevel(String account) {
        // Returns the same value as getFriendRelation.
        return getFriendRelation(account);
    }

    default boolean isContact(String account) {
        return isFriend(account);
    }

    default String getContactName(String contactId) {
        return getDisplayName(contactId);
    }

    default String getDisplayNumber(String phone) {
        // getDisplayNumber, getDisplayPhoneNumber, getNickName and getPhoneDisplayInfo each return
        // getFormattedPhone(phone), so all four give one result.
        return getFormattedPhone(phone);
    }

    default String getDisplayPhoneNumber(String phone) {
        return getFormattedPhone(phone);
    }

    default String getNickName(String phone) {
        return getFormattedPhone(phone);
    }

    default String getPhoneDisplayInfo(String phone) {
        return getFormattedPhone(phone);
    }

    default List<PhoneContactModel> getPhoneContacts(String account) {
        return searchPhoneContacts(account);
    }

    default PhoneContactModel[] getPhoneContactModels(String account) {
        return getPhoneContactArray(account);
    }

    default List<String> getAliasList(String account) {
        return getRelatedAccounts(account);
    }

    default void setPhoneNumbers(String account, List<String> phones) {
        addToGroup(account, phones);
    }

    default void updatePhoneContact(String contactId, String number, boolean starred, int from) {
        // Arguments pass through by position: contactId, number, starred and from become
        // setContactFlags' account, alias, star and flag.
        setContactFlags(contactId, number, starred, from);
    }

    default void updateStarred(String contactId, String number, boolean starred, int from) {
        setContactFlags(contactId, number, starred, from);
    }

    default void updateAlias(String contactId, String alias, int from) {
        // from becomes setContactRecord's recNum argument.
        setContactRecord(contactId, alias, from);
    }
}
