/*
 * Declares the data-access operations on phone contact entities. These cover single and batch
 * insert, update and delete, and lookups by phone number, raw contact id, account id or id lists.
 * They also include bulk changes to alias, star, friend and recommend state. Flags are passed as
 * int in some methods and as boolean in others, while the table stores them in INTEGER columns.
 */
package com.netease.nim.uikit.impl.database;

import java.util.List;

public interface FlashPhoneDao {

    void addPhoneContact(FlashPhoneContactEntity phoneContact);

    void deletePhoneContact(FlashPhoneContactEntity phoneContact);

    List<FlashPhoneContactEntity> queryAllContacts();

    void updateAliasByRawContactId(String alias,String phoneNumber,int isFriend,int isStar);

    /**
     * Applies one alias to every row whose raw contact id is in the list. This is the batch
     * counterpart of the per-number alias update above.
     */
    void updateAliasByRawIds(String alias, List<Long> rawContactIds);

    List<String> getFriendByAccounts(List<String> ids,int isFriend);

    List<Long> getPhoneContactWithFriendFieldByNumber(String phoneNumber,int friend);

    void updateStarByRawIds(boolean isStar, List<Long> rawContactIds);

    void updeteStarByRawContactId(boolean isStar, String phoneNumber);

    List<FlashPhoneContactEntity> getPhoneContactByRawContact(String phoneNumber,int isRecommend,int isFriend);

    void updateRecommendByContactId(int isRecommend,String phoneNumber,String accountId);

    void updateRecommendByPhone(String phoneNumber, String accountId, int isRecommend,int isFriend,String alias);

    List<FlashPhoneContactEntity> getPhoneContactByRawContactId(long rawContactId);

    FlashPhoneContactEntity getRecommendByNumber(int isFriend, String phoneNumber, int isStar);

    List<FlashPhoneContactEntity> getPhoneContactByAccount(String accountId);

    List<Long> getPhoneContactByRawContactIdWithFriendField(long rawContactId, int isFriend);

    List<FlashPhoneContactEntity> getPhoneConactIsReommend(int flag, int isFriend);

    List<FlashPhoneContactEntity> queryContactsByAccountIds(List<String> accids);

    List<FlashPhoneContactEntity> queryContactsByRawIds(List<String> rawIds);

    void updateContactByAccountIds(boolean isFriend, boolean isStar,List<String> accountIds);

    /**
     * Batch forms of add and update that take a whole list of entities in one call.
     */
    void insertFlashPhoneContacts(List<FlashPhoneContactEntity> flashPhoneContactEntities);

    void updateFlashPhoneContacts(List<FlashPhoneContactEntity> flashPhoneContactEntities);

    void updateRecommendByAccount(int isRecommend, int isFriend,String accountId);

    void updateStarByAccountId(boolean isFriend, String accountId);

    /**
     * Two overloads share this name. This one also carries accountId, a star flag and a raw
     * contact id, while the later one takes only the friend flag and the number.
     */
    void updateFriendByPhoneNumber(String phoneNumber, String accountId, boolean isFriend,boolean star,long rawId);

    void updateFriendByAccountId(int isFriend, String accountId);

    void updateFriendByPhoneNumber(boolean isFriend, String phoneNumber);

    /**
     * Returns the raw contact ids of all stored rows, as a List of Long.
     */
    List<Long> getAllContactRawIds();

    void deletePhoneContactByPhone(String phone);

    void deletePhoneContactByAccount(String account);


    void updateAliasByAccountId(String name,String accountId);
}
