/*
 * Backs ContactProvider with two shared caches: friend data comes from FriendDataCache and
 * address-book data from PhoneContactCache, both reached through getInstance on every call. The
 * class holds no state of its own, so any number of instances behave alike. Friend flags and times
 * live in each Friend's extension map under short keys. They are read with type checks that turn
 * missing or mistyped values into false or 0 rather than throwing.
 */
package com.jalvivio.messenger.contact.provider;

import android.text.TextUtils;

import com.jalvivio.messenger.business.base.AppStateUtils;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.cache.PhoneContactCache;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import smartisan.cloud.im.util.PhoneNumbers;

/**
 * 联系人数据提供者实现
 */
class ContactProviderImpl implements ContactProvider {

    @Override
    public List<String> getUserInfoOfMyFriends() {
        // Reads straight from FriendDataCache on every call; nothing is kept here.
        return FriendDataCache.getInstance().getMyFriendAccounts();
    }

    @Override
    public int getMyFriendsCount() {
        return FriendDataCache.getInstance().getMyFriendCounts();
    }

    @Override
    public String getAlias(String account) {
        Friend friend = FriendDataCache.getInstance().getFriend(account);
        // An empty alias is reported as null, so callers need only one null check.
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
            return friend.getAlias();
        }
        return null;
    }

    @Override
    public long getAddTime(String account) {
        // Starts at 0, which is returned whenever the friend, its extension map or the "at" value
        // is missing.
        long addTime = 0;
        Friend friend = FriendDataCache.getInstance().getFriend(account);
        if (friend != null && friend.getExtension() != null && friend.getExtension().get("at") != null) {
            try {
                // The value must already be a Long. For example, an Integer stored under "at"
                // throws ClassCastException in this cast and yields 0, the same as a missing key.
                addTime = (Long) friend.getExtension().get("at");
            } catch (Exception e) {
                // 类型不符时返回 0
            }
        }
        return addTime;
    }

    @Override
    public boolean isFriend(String account) {
        return FriendDataCache.getInstance().isFriend(account);
    }

    @Override
    public void setContactExtensions(Map<String, Integer> extensions, String account, boolean update) {
        // All level bookkeeping happens in FriendDataCache.syncFriendLevels; this only forwards.
        FriendDataCache.getInstance().syncFriendLevels(extensions, account, update);
    }

    @Override
    public int getFriendRelation(String account) {
        // The stored level as FriendDataCache reports it; the interface's getFriendLevel returns
        // this same value.
        return FriendDataCache.getInstance().getFriendLevel(account);
    }

    @Override
    public int getMemberCount(String account) {
        return AppStateUtils.getSize(FriendDataCache.getInstance().getFriendLevel(account));
    }

    @Override
    public boolean isStar(String account) {
        boolean isStar = false;
        Friend friend = FriendDataCache.getInstance().getFriend(account);
        // Accepts two encodings: Boolean true, or Integer 1. Integer 0 or 2, a String "1", or any
        // other type gives false.
        if (friend != null && friend.getExtension() != null && friend.getExtension().get("st") != null) {
            Object value = friend.getExtension().get("st");
            if (value == null) {
                return isStar;
            }
            if (value instanceof Boolean) {
                return (Boolean) value;
            } else if (value instanceof Integer) {
                return ((Integer) value) == 1 ? true : false;
            }
        }
        return isStar;
    }

    @Override
    public boolean isVip(String account) {
        boolean isVip = false;
        Friend friend = FriendDataCache.getInstance().getFriend(account);
        if (friend != null && friend.getExtension() != null && friend.getExtension().get("vip") != null) {
            try {
                // The (int) cast unboxes an Integer. A Long, Boolean or String throws
                // ClassCastException, which is caught below, so only Integer 1 makes this true.
                int value = (int) friend.getExtension().get("vip");
                isVip = value == 1 ? true : false;
            } catch (Exception e) {
                // 类型不符时返回 false
            }
        }
        return isVip;
    }

    @Override
    public boolean isTop(String account) {
        boolean isTop = false;
        Friend friend = FriendDataCache.getInstance().getFriend(account);
        if (friend != null && friend.getExtension() != null && friend.getExtension().get("top") != null) {
            try {
                // Same rules as isVip: only an Integer equal to 1 under "top" counts, so a Long 1
                // gives false.
                int value = (int) friend.getExtension().get("top");
                isTop = value == 1 ? true : false;
            } catch (Exception e) {
                // 类型不符时返回 false
            }
        }
        return isTop;
    }

    @Override
    public long getAuthTime(String account) {
        long authTime = 0;
        Friend friend = FriendDataCache.getInstance().getFriend(account);
        if (friend != null && friend.getExtension() != null && friend.getExtension().get("au") != null) {
            try {
                // As in getAddTime, only a Long survives the cast; anything else leaves 0.
                authTime = (Long) friend.getExtension().get("au");
            } catch (Exception e) {
                // 类型不符时返回 0
            }
        }
        return authTime;
    }

    @Override
    public List<PhoneContactModel> getPhoneContact() {
        // Returned as PhoneContactCache holds it now; this class keeps no copy.
        return PhoneContactCache.getInstance().getAllPhoneContact();
    }

    /**
     * With no cached name, this falls back to PhoneNumbers.getNationalNumber of the input, and to
     * the input itself if that throws.
     */
    @Override
    public String getDisplayName(String contactPhone) {
        String displayName = PhoneContactCache.getInstance().getContactName(contactPhone);
        // An empty cached name counts as missing, the same as null.
        if (TextUtils.isEmpty(displayName)) {
            try {
                displayName = PhoneNumbers.getNationalNumber(contactPhone);
            } catch (Exception e) {
                displayName = contactPhone;
            }
        }
        return displayName;
    }

    @Override
    public String[] getPhoneNumbers(String phone) {
        return PhoneContactCache.getInstance().getNumbersByContactId(phone);
    }

    @Override
    public List<String> getRelatedAccounts(String phoneNumber) {
        // Account ids that PhoneContactCache links to the given phone number.
        return PhoneContactCache.getInstance().getAccountIds(phoneNumber);
    }

    @Override
    public List<PhoneContactModel> searchPhoneContacts(String number) {
        return PhoneContactCache.getInstance().getContactsByAccountId(number);
    }

    @Override
    public PhoneContactModel[] getPhoneContactArray(String accountId) {
        return PhoneContactCache.getInstance().getContactsArrayByContactId(accountId);
    }

    @Override
    public boolean isPhoneContact(String phoneNumber) {
        // True when PhoneContactCache has a contact id for the given value.
        return PhoneContactCache.getInstance().hasContactId(phoneNumber);
    }

    /**
     * The number as the phone's address book stores it, or the number itself when the address
     * book does not know it.
     */
    @Override
    public String getFormattedPhone(String phone) {
        String stored = PhoneContactCache.getInstance().getStoredValue(phone);
        // Only null falls back; an empty stored string is returned as it is.
        return stored == null ? phone : stored;
    }

    @Override
    public List<PhoneContactModel> getRecommendContact() {
        return PhoneContactCache.getInstance().getAllRecommendContact();
    }

    @Override
    public void onFriendsUpdated(List<String> accounts) {
        PhoneContactCache.getInstance().addFriendContacts(accounts);
    }

    @Override
    public void onFriendsDeleted(List<String> accounts) {
        PhoneContactCache.getInstance().deleteFriendContacts(accounts);
    }

    @Override
    public void setAlias(String account, String alias) {
        PhoneContactCache.getInstance().putExtraValue(account, alias);
    }

    @Override
    public void addToGroup(String account, List<String> groupList) {
        PhoneContactCache.getInstance().putAccountIds(account, groupList);
    }

    @Override
    public void setContactFlags(String phone, String account, boolean add, int postId) {
        // Parameters reach updateStarStatus in the same order: phone, account, add, postId.
        PhoneContactCache.getInstance().updateStarStatus(phone, account, add, postId);
    }

    @Override
    public void setContactRecord(String account, String phone, int communicationRecord) {
        // Forwards account, phone and communicationRecord to updateAlias in that order.
        PhoneContactCache.getInstance().updateAlias(account, phone, communicationRecord);
    }

    @Override
    public void addContacts(List<String> accountList) {
        PhoneContactCache.getInstance().deleteFriendContacts(accountList);
    }

    @Override
    public void removeContacts(List<String> accountList) {
        PhoneContactCache.getInstance().addFriendContacts(accountList);
    }

    @Override
    public void addRecommendedContacts(ArrayList<String> accountList) {
        PhoneContactCache.getInstance().sendInviteSms(accountList);
    }

}
