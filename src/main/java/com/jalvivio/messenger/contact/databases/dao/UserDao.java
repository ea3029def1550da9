/*
 * Contract for access to the user table. Only the two default query methods and filterRecommend
 * have bodies here; both queries load the rows for the given accounts and then split them by the
 * recommend flag in memory.
 */
package com.jalvivio.messenger.contact.databases.dao;

import com.jalvivio.messenger.contact.databases.user.UserEntity;

import java.util.ArrayList;
import java.util.List;

public interface UserDao {
    int updateSendSmsByPhones(int to, List<String> phones);

    int updateUserStatus(String phoneNumber, String accountId, boolean status);

    UserEntity findUserByAccountId(String accountId);

    Long insertUser(UserEntity user);

    List<UserEntity> getAllUsers();

    List<String> getPhoneNumbers(int status);

    void updateAlias(String accountId, String alias);

    void updateUserIds(String accountId, List<Long> userId);

    void updateUsers(List<UserEntity> userEntities);

    void updateFriendStatus(boolean isFriend, List<Long> userIds, String accountId);

    void updateStarFlags(boolean isRecommend, boolean isStar, List<String> accountIds);

    List<UserEntity> findUsersByStatus(int userStatus);

    List<Long> insertUsers(List<UserEntity> userEntities);

    List<String> getPhoneNumbersByStatus(int status);

    List<UserEntity> findUsersByPhones(List<String> phoneNumbers);

    List<UserEntity> findUsersByAccountIds(List<String> accountIds);

    /** The phone contacts (not recommended rows) among the users with these accounts. */
    default List<UserEntity> queryContacts(List<String> accountIds) {
        return filterRecommend(findUsersByAccountIds(accountIds), false);
    }

    /** The recommended rows among the users with these accounts. */
    default List<UserEntity> queryRecommendContacts(List<String> accountIds) {
        return filterRecommend(findUsersByAccountIds(accountIds), true);
    }

    /**
     * Keeps users whose isRecommend equals the flag, in input order. For example, rows flagged
     * true, false, false with recommend false give the last two. A null list throws
     * NullPointerException in the loop.
     */
    static List<UserEntity> filterRecommend(List<UserEntity> users, boolean recommend) {
        List<UserEntity> result = new ArrayList<>();
        for (UserEntity user : users) {
            if (user.isRecommend() == recommend) {
                result.add(user);
            }
        }
        return result;
    }

    List<String> getAllLocalPhoneNumbers();
}
