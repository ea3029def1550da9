/*
 * Matches the phone's address book against the server's accounts and keeps the current account's
 * user table in step with it. runMatch drives one pass: it clears in-memory state, reloads the
 * contact cache and loads every database row into two lookup maps. It then copies stored fields
 * onto cached contacts, flags rows whose contact vanished, sends unmatched numbers to the server
 * in RSA-encrypted batches of 100, and writes changes back through syncDatabase. matchByPush and
 * applyProfile update the same cache and finish with the same write-back. collectContacts sorts
 * the cached contacts into caller-supplied lists and maps, then posts a ContactCacheHolder event.
 */
package com.jalvivio.messenger.contact.cache;

import io.grpc.StatusRuntimeException;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.AccountGrpc;
import com.jalvivio.chat.grpc.Contacts;
import com.jalvivio.chat.grpc.ContactsMatchRequest;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.RsaUtil;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.contact.net.RetryHeaders;
import com.jalvivio.messenger.contact.databases.ContactDatabaseHelper;
import com.jalvivio.messenger.contact.databases.FlashAppContactDatabase;
import com.jalvivio.messenger.contact.databases.dao.UserDao;
import com.jalvivio.messenger.contact.databases.user.UserEntity;
import com.jalvivio.messenger.contact.model.ContactInfo;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.google.protobuf.ByteString;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.ErrorHelper;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.cloud.im.util.NumberParser;
import smartisan.cloud.im.util.PhoneNumbers;

/**
 * 通讯录好友匹配及数据库同步
 */
public class ContactMatchManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ContactMatchManager instance;
    private ContactCache localContacts = ContactCache.getInstance();
    /**
     * Database rows keyed by buildContactKey ("rawContactId_phoneNumber"). loadDatabaseEntries
     * fills it, deleteRemovedContacts prunes it, and syncDatabase compares against it, so it must
     * be loaded before either of those runs.
     */
    private final Map<String, UserEntity> dbEntitiesByKey = new HashMap<>();
    /**
     * The same rows keyed by phone number alone; when two rows share a number, the one read later
     * from getAllUsers wins. Only updateLocalEntities reads it.
     */
    private final Map<String, UserEntity> dbEntitiesByNumber = new HashMap<>();
    /**
     * Set true before each match and cleared only when there is nothing to send, so runMatch skips
     * syncDatabase only when no number needed matching and no key mismatch was found.
     */
    private volatile boolean needMatch = true;
    /**
     * Tally for one matchInBatches run: reset at its start, bumped by requestContactsMatch, and
     * judged by isSuccessful after the loop.
     */
    volatile ContactResult result = new ContactResult();

    private ContactMatchManager() {

    }

    public static ContactMatchManager getInstance() {
        if (instance == null) {
            synchronized (ContactMatchManager.class) {
                if (instance == null) {
                    instance = new ContactMatchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null while no account is logged in; every database step checks for this and then
     * does nothing.
     */
    private FlashAppContactDatabase getFlashAppDatabase() {
        if (TextUtils.isEmpty(ContactConfig.currentAccount)) {
            return null;
        }
        return ContactDatabaseHelper.getDatabase(ContactConfig.currentAccount);
    }

    public void reset() {
        clear();
    }

    public String normalizeNumber(String number) {
        return localContacts.getNationalNumber(number);
    }

    public void refreshContacts(List<PhoneContactModel> allPhoneContacts, List<PhoneContactModel> friendNewInviteContacts, Map<String, List<String>> registeredAccountMap
            , Map<String, List<PhoneContactModel>> phoneNumberAllContacts, Map<String, List<PhoneContactModel>> phoneNumberRegisterContacts
            , Map<Long, List<PhoneContactModel>> contactIdMapAllContacts) {
        // The cache is reloaded first, so collectContacts reads current phone contacts rather than
        // whatever the last match left.
        localContacts.loadContacts(true);
        collectContacts(allPhoneContacts, friendNewInviteContacts, registeredAccountMap, phoneNumberAllContacts, phoneNumberRegisterContacts, contactIdMapAllContacts);
    }

    /**
     * 通讯录匹配
     */
    public void runMatch(String remark) {
        // Empties both maps and the cache so rows from an earlier run or another account cannot
        // leak into this one. loadDatabaseEntries must come before updateLocalEntities and
        // deleteRemovedContacts, because both read the maps it fills.
        clear();
        localContacts.loadContacts(true);
        loadDatabaseEntries();
        boolean hasContactsChanged = updateLocalEntities();
        // Runs before matching so that rows of vanished contacts are already gone from
        // dbEntitiesByKey and syncDatabase neither updates nor compares them.
        deleteRemovedContacts();
        needMatch = true;
        // remark must not be null, since equals is called on it. Login-triggered runs also need
        // canContactMatch(); any other remark always proceeds to matching.
        boolean needContactMatch = !remark.equals("contact_match_by_login") || ContactMatchSettings.getInstance().canContactMatch();
        /**
         * 未处理状态的去联网校验一次
         */
        if (needContactMatch) {
            // 监听通讯录变化触发的匹配
            if ("contact_match_by_contact_oberver".equals(remark)) {
                // The observer path sends only numbers with no stored row; the other path also
                // resends rows whose status is 0.
                matchByObserver(remark);
            } else { // 其他原因触发的匹配，如登录后
                matchByContactMatch(remark);
            }
        }
        if (hasContactsChanged || needMatch) {
            // Write-back runs after a key mismatch, or after a match that had numbers to send,
            // even when that match failed.
            syncDatabase(dbEntitiesByKey);
        }
    }

    /**
     * 由推送触发的匹配，请求中不上传本地联系人
     */
    public boolean matchByPush() {
        // No contacts are uploaded here; setIsPushTrigger alone tells the server to return its
        // matches.
        try {
            AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
            ContactsMatchRequest.Builder builder = ContactsMatchRequest.newBuilder();
            builder.setIsPushTrigger(true);
            Map<String, UserProfile> map = stub.contactsMatch(builder.build()).getMatchsMap();
            if (map != null && !CollectionUtil.isEmpty(map.keySet())) {
                FlashimLog.logInfo("lib.contact", "contactsMatchByPush response size:" + map.keySet().size());
                for (String number : map.keySet()) {
                    UserProfile profile = map.get(number);
                    // Friends get true as the third argument of updateFromRemote, and everyone
                    // else gets true as the fourth, matching requestContactsMatch.
                    if (FriendDataCache.getInstance().isFriend(profile.getAccid())) {
                        //需要更新通讯录
                        ContactCache.getInstance().updateFromRemote(profile, number, true, null);
                    } else {
                        ContactCache.getInstance().updateFromRemote(profile, number, null, true);
                    }
                }
            } else {
                FlashimLog.logInfo("lib.contact", "contactsMatchByPush response size 0!");
            }
            return true;
        } catch (StatusRuntimeException e) {
            String message = ErrorHelper.describeException(e);
            int code = ErrorHelper.getErrorCode(e);
            FlashimLog.logDebug("lib.contact", "check contact failed code=" + code + ";errorMsg=" + message);
            // gRPC status errors return shouldRetry(code), other exceptions fall through to false,
            // and the finally block still writes back. If dbEntitiesByKey is empty at that point,
            // for example right after clear, compareWithEntity treats every cached contact as an
            // insert.
            return ErrorHelper.shouldRetry(code);
        } catch (Exception e) {
            FlashimLog.logDebug("lib.contact", "contactsMatch exception:" + e.toString());
        } finally {
            syncDatabase(dbEntitiesByKey);
        }
        return false;
    }


    /**
     * Same return convention as matchByPush: true on success, shouldRetry(code) for a status
     * error, false for anything else, with syncDatabase always run afterwards.
     */
    public boolean applyProfile(UserProfile profile, String number, String aliasName) {
        try {
            ContactCache.getInstance().updateProfile(profile, number, aliasName);
            return true;
        } catch (StatusRuntimeException e) {
            String message = ErrorHelper.describeException(e);
            int code = ErrorHelper.getErrorCode(e);
            FlashimLog.logDebug("lib.contact", "check contact failed code=" + code + ";errorMsg=" + message);
            return ErrorHelper.shouldRetry(code);
        } catch (Exception e) {
            FlashimLog.logDebug("lib.contact", "contactsMatch exception:" + e.toString());
        } finally {
            syncDatabase(dbEntitiesByKey);
        }
        return false;
    }


    /**
     * 做匹配操作时用数据库数据更新本地联系人状态时间等相关数据
     *
     * @return 是否有联系人尚未存入数据库
     */
    private boolean updateLocalEntities() {
        boolean changed = false;
        Map<String, List<ContactInfo>> cacheInfoMap = localContacts.getNumberContactMap();
        // Numbers that have no entry in the number map are only logged and skipped.
        Set<String> numbers = localContacts.getNumbers(true);
        for (String number : numbers) {
            if (cacheInfoMap.containsKey(number)) {
                List<ContactInfo> cacheInfos = cacheInfoMap.get(number);
                for (ContactInfo contactInfo : cacheInfos) {
                    // Looked up by the contact's own number, so a row stored under another raw
                    // contact id still supplies recommend, friend, account, status and profile
                    // fields.
                    UserEntity entity = dbEntitiesByNumber.get(contactInfo.getNumber());
                    if (entity != null) {/*两个表的数据做匹配*/
                        contactInfo.setRecommend(entity.isRecommend());
                        contactInfo.setFriend(entity.isFriend());
                        contactInfo.setAccountId(entity.getAccountId());
                        contactInfo.setLastCheckTime(entity.getLastCheckTime());
                        contactInfo.setUserEntity(entity);
                        contactInfo.setUserStatus(entity.getUserStatus());
                        contactInfo.setAlias(entity.getAlias());
                        contactInfo.setGender(entity.getGender());
                        contactInfo.setLmid(entity.getLmid());
                        contactInfo.setRegion(entity.getRegion());
                        contactInfo.setNickName(entity.getNickname());
                        contactInfo.setSendInviteSMS(entity.isSendInviteSMS());
                        // Example: a contact with rawId 12 and number 555 matches a row stored as
                        // "7_555". Its fields are copied, but key "12_555" is missing, so changed
                        // becomes true and syncDatabase later inserts a row for "12_555". Contacts
                        // whose number has no row at all never set changed.
                        String myKey = buildContactKey(contactInfo);
                        if (!dbEntitiesByKey.containsKey(myKey)) {
                            changed = true;
                        }
                    }
                }
            } else {
                FlashimLog.logInfo("lib.contact", "----- handleLocalContactList number:" + number);
            }
        }
        return changed;
    }

    /**
     * 操作: 数据库与本地比较，如果数据库有，本地没有，则删除本地通讯录未删除部分
     */
    private void deleteRemovedContacts() {
        if (getFlashAppDatabase() == null) {
            return;
        }
        UserDao userDao = getFlashAppDatabase().userDao();
        // A row counts as removed when its key is not among this map's keys.
        Map<String, ContactInfo> map = localContacts.getRawIdNumberToContact();
        // Iterates over a copy, because the loop removes entries from dbEntitiesByKey and removing
        // from the map being iterated would throw ConcurrentModificationException.
        Map<String, UserEntity> deletes = new HashMap<>(this.dbEntitiesByKey);
        int deleteCount = 0;
        for (Map.Entry<String, UserEntity> entry : deletes.entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                // The row is not deleted: updateUserStatus is called with false and the affected
                // counts are summed. Dropping the key also keeps syncDatabase from rewriting that
                // row from stale data.
                deleteCount += userDao.updateUserStatus(entry.getValue().getPhoneNumber(), entry.getValue().getRawContactId() + "", false);
                dbEntitiesByKey.remove(entry.getKey());
            }
        }
        FlashimLog.logInfo("lib.contact", "delete success count:" + deleteCount);
    }


    /**
     * Also empties the shared contact cache, so it must be reloaded (runMatch and refreshContacts
     * do so) before contacts are read again.
     */
    public void clear() {
        dbEntitiesByKey.clear();
        localContacts.clear();
        dbEntitiesByNumber.clear();
    }

    private void loadDatabaseEntries() {
        if (getFlashAppDatabase() == null || getFlashAppDatabase().userDao() == null) {
            return;
        }
        List<UserEntity> entities = getFlashAppDatabase().userDao().getAllUsers();
        for (UserEntity entity : entities) {
            // Rows with a duplicate rawContactId_phoneNumber key overwrite earlier ones.
            dbEntitiesByKey.put(buildContactKey(entity), entity);
            dbEntitiesByNumber.put(entity.getPhoneNumber(), entity);
        }
    }


    /**
     * 获取到当前手机所有的联系人，与数据库做匹配操作，存放到phoneNumberSets中
     */
    private Set<String> collectUnmatchedNumbers(String remark) {
        Set<String> phoneNumberSets = new HashSet<>();
        Map<String, ContactInfo> map = localContacts.getRawIdNumberToContact();
        Iterator<Map.Entry<String, ContactInfo>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ContactInfo> entry = iterator.next();
            // A contact is sent when its exact key has no row. The set keeps each number once, so
            // two unmatched raw contacts sharing a number produce one request entry.
            if (!dbEntitiesByKey.containsKey(buildContactKey(entry.getValue()))) {
                phoneNumberSets.add(entry.getValue().getNumber());/*没有存到数据库则要请求服务器*/
            }
        }
        FlashimLog.logInfo("lib.contact", remark + " local phoneNumberSets:" + phoneNumberSets.size());
        return phoneNumberSets;
    }

    /**
     * 监听通讯录变化触发的匹配。
     */
    private void matchByObserver(String remark) {
        FlashimLog.logInfo("lib.contact", "checkNeedMatchNumbersByContactOberver start ====");
        Set<String> phoneNumberSets = collectUnmatchedNumbers(remark);
        /*判断是否全部匹配*/
        if (CollectionUtil.isEmpty(phoneNumberSets)) {
            // With nothing to send, needMatch false lets runMatch skip write-back unless
            // updateLocalEntities reported a change.
            needMatch = false;
            FlashimLog.logInfo("lib.contact", "no contact data need match by oberver.");
            return;
        }
        try {
            matchInBatches(phoneNumberSets, remark);
        } catch (Exception e) {
            e.printStackTrace();
            FlashimLog.logDebug("lib.contact", "checkNeedMatchNumbersByContactOberver:" + e.toString());
        }
    }


    /**
     * 非监听触发的匹配，同时匹配数据库中未匹配的号码。
     */
    private void matchByContactMatch(String remark) {
        FlashimLog.logInfo("lib.contact", remark + " ,check contact start ====");
        Set<String> phoneNumberSets = collectUnmatchedNumbers(remark);
        // 获取数据库中未匹配的数据，追加到phoneNumberSets中
        if (getFlashAppDatabase() != null && getFlashAppDatabase().userDao() != null) {
            List<String> unCheckNumbers = getFlashAppDatabase().userDao().getPhoneNumbersByStatus(0);
            // Rows still at status 0 are resent; numbers already collected are not added twice
            // because this is a set.
            phoneNumberSets.addAll(unCheckNumbers);
        }
        if (CollectionUtil.isEmpty(phoneNumberSets)) {
            needMatch = false;
            FlashimLog.logInfo("lib.contact", "no contact data need match by contact match.");
            return;
        }
        try {
            matchInBatches(phoneNumberSets, remark);
        } catch (Exception e) {
            e.printStackTrace();
            FlashimLog.logDebug("lib.contact", "checkNeedMatchNumbersByContactMatch:" + e.toString());
        }
    }

    private void matchInBatches(Set<String> phoneNumberSets, String remark) throws Exception {
        List<String> phoneNumbers = new ArrayList<>(phoneNumberSets);
        // Ceiling division: 250 numbers give (249/100)+1 = 3 batches covering [0,100), [100,200)
        // and [200,250). Both callers return early on an empty set, so the 0-number case, which
        // would give one empty batch, is never reached.
        int totalRequestCount = ((phoneNumbers.size() - 1) / 100) + 1; // 向上取整，每次请求100个号码
        int realRequestCount = 0;
        result.reset();
        result.queryTime = totalRequestCount;
        for (int i = 0; i < totalRequestCount; i++) {
            boolean isRequestSuccess;
            if (i == totalRequestCount - 1) {
                // The last batch ends at the list size, so a partial final batch never indexes
                // past the end.
                isRequestSuccess = requestMatch(phoneNumbers.subList(i * 100, phoneNumbers.size()));
            } else {
                isRequestSuccess = requestMatch(phoneNumbers.subList(i * 100, (i + 1) * 100));
            }
            realRequestCount++;
            if (!isRequestSuccess) {
                FlashimLog.logDebug("lib.contact", "contactsMatch失败，退出匹配");
                // Stops at the first failed batch; later numbers are not sent this run, and
                // realRequestCount logs how many batches were tried.
                break;
            }
        }
        FlashimLog.logInfo("lib.contact", "checkPhoneNumbersFromServer contact start phoneNumberSets:" + phoneNumbers.size()
                + ", reason:" + remark + ", queryTime:" + totalRequestCount + ", realRequstCount:" + realRequestCount);
        // On success the match time is saved; see isSuccessful for which runs count.
        if (result.isSuccessful()) {
            ContactMatchSettings.getInstance().saveContactMatchTime(System.currentTimeMillis());
            if (result.retryAfter > 0) {
                ContactMatchSettings.getInstance().saveRetryAfter(result.retryAfter);
            }
        }
        FlashimLog.logInfo("lib.contact", "check contact end contactResult:" + result.toString());
    }

    /**
     * 发起匹配
     */
    private boolean requestMatch(Collection<String> phoneNumberSets) {
        return requestContactsMatch(phoneNumberSets);
    }

    /**
     * 请求联系人好友关系与通讯录推荐
     *
     * @param numbersMatch 需匹配联系人
     * @return boolean true：匹配成功、false：匹配失败
     */
    private boolean requestContactsMatch(Collection<String> numbersMatch) {
        try {
            // Pauses one second before every batch, so three batches add about three seconds. An
            // interrupt lands in the generic catch and returns false.
            Thread.sleep(1000L);
            FlashimLog.logInfo("lib.contact", "contactsMatch request size:" + numbersMatch.size());
            AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
            Contacts.Builder contactsBuilder = Contacts.newBuilder();
            for (String phoneNumber : numbersMatch) {
                // Each entry pairs the number with its cached contact name. The serialized
                // Contacts message is then encrypted with the server-supplied public key, and only
                // the ciphertext is sent.
                contactsBuilder.addContactInfos(Contacts.ContactInfo.newBuilder().setCellphone(phoneNumber).setUsername(localContacts.getContactName(phoneNumber)).build());
            }
            Contacts contacts = contactsBuilder.build();
            byte[] protoPhoneNumber2Byte = contacts.toByteArray();
            PublicKey publicKey = RsaUtil.parsePublicKey(GrpcClientManager.getInstance().getContactPubKey());
            byte[] result = RsaUtil.encryptRsa(publicKey, protoPhoneNumber2Byte);
            ContactsMatchRequest.Builder requestBuilder = ContactsMatchRequest.newBuilder();
            requestBuilder.setContacts(ByteString.copyFrom(result));
            Map<String, UserProfile> map = stub.contactsMatch(requestBuilder.build()).getMatchsMap();
            // Counted only after the RPC returned without throwing, and a saved retry-after is
            // cleared at the same point.
            this.result.successCount++;
            ContactMatchSettings.getInstance().clearRetryAfter(); // 匹配成功后，清除retry after
            long currentTimeMillis = System.currentTimeMillis();
            // Every number sent gets the new check time, whether or not the server matched it, so
            // compareWithEntity sees a newer time than the stored row and updates it.
            for (String phoneNumber : numbersMatch) {
                localContacts.updateCheckTime(phoneNumber, currentTimeMillis);
            }
            if (map != null && !CollectionUtil.isEmpty(map.keySet())) {
                FlashimLog.logInfo("lib.contact", "contactsMatch response size:" + map.keySet().size());
                for (String number : map.keySet()) {
                    UserProfile profile = map.get(number);
                    if (FriendDataCache.getInstance().isFriend(profile.getAccid())) {
                        /*需要更新通讯录*/
                        localContacts.updateFromRemote(profile, number, true, null);
                    } else {
                        localContacts.updateFromRemote(profile, number, null, true);
                    }
                }
            } else {
                FlashimLog.logInfo("lib.contact", "contactsMatch response size 0!");
            }
            return true;
        } catch (StatusRuntimeException e) {
            String message = ErrorHelper.describeException(e);
            int code = ErrorHelper.getErrorCode(e);
            FlashimLog.logDebug("lib.contact", "check contact failed code=" + code + ";errorMsg=" + message);
            // For error code 8 the Retry-After trailer, if present, is stored and manyRequest is
            // set, which makes isSuccessful true for the whole run.
            if (code == 8) {
                String retryAfterValue = e.getTrailers().get(RetryHeaders.RETRY_AFTER);
                FlashimLog.logInfo("lib.contact", "retryAfter:" + retryAfterValue);
                if (!TextUtils.isEmpty(retryAfterValue)) {
                    ContactMatchSettings.getInstance().saveRetryAfter(NumberParser.parseLong(retryAfterValue));
                }
                this.result.manyRequest = true;
            }
            return ErrorHelper.shouldRetry(code);
        } catch (Exception e) {
            FlashimLog.logDebug("lib.contact", "contactsMatch exception:" + e.toString());
        }
        return false;
    }

    /**
     * 将本地通讯录与数据库同步：有变化的更新，数据库中没有的插入
     */
    private void syncDatabase(Map<String, UserEntity> dbEntities) {
        if (getFlashAppDatabase() == null) {
            return;
        }
        UserDao userDao = getFlashAppDatabase().userDao();
        if (userDao == null) {
            return;
        }
        List<ContactInfo> contactInfos = localContacts.getLocalContactList();
        List<UserEntity> updateUsers = new ArrayList<>();
        List<UserEntity> insertUsers = new ArrayList<>();
        for (ContactInfo info : contactInfos) {
            // compareWithEntity returns 0 (update), 1 (insert) or 3 (unchanged). For 0 it has
            // already copied the contact's fields into the map's entity, so updateUsers writes
            // that same mutated object.
            switch (compareWithEntity(dbEntities, info)) {
                case 0:
                    UserEntity userEntity = dbEntities.get(buildContactKey(info));
                    if (userEntity != null) {
                        /*需要更新*/
                        updateUsers.add(userEntity);
                    } else {
                        FlashimLog.logInfo("lib.contact", "checkDataStatus update entity:" + userEntity);
                    }
                    break;
                case 1:
                    // New rows are built from the contact but are not added to dbEntities.
                    UserEntity entity = ContactModelConverter.toContactDbModel(info);
                    insertUsers.add(entity);
                    break;
                default:
                    break;
            }
        }
        // Update and insert are each one batch call, skipped when their list is empty.
        if (!updateUsers.isEmpty()) {
            userDao.updateUsers(updateUsers);
        }
        if (!insertUsers.isEmpty()) {
            userDao.insertUsers(insertUsers);
        }
        FlashimLog.logInfo("lib.contact", "database size:" + dbEntities.size() + " , local contact size:" + contactInfos.size());
        FlashimLog.logInfo("lib.contact", "insert count:" + insertUsers.size() + ", update count:" + updateUsers.size());
    }

    /**
     * 实体对象比较,比较是否有更新，需要更新则返回 0
     *
     * @return int 0：需更新、1：插入、3：不变
     */
    private int compareWithEntity(Map<String, UserEntity> dbEntities, ContactInfo contactInfo) {
        // A null or empty map makes every contact an insert.
        if (dbEntities != null && !dbEntities.isEmpty() && dbEntities.containsKey(buildContactKey(contactInfo))) {
            UserEntity entity = dbEntities.get(buildContactKey(contactInfo));
            // Returns 3 only when every compared field is equal and the stored check time is not
            // older. Example: stored lastCheckTime 1000 against 2000 in the cache makes the test
            // fail, so fields are copied and 0 is returned. Numbers go through isSamePhone rather
            // than equals, and sendInviteSMS is copied but never compared, so a change to it alone
            // does not trigger an update.
            if (!(entity.isFriend() == contactInfo.isFriend() && entity.isRecommend() == contactInfo.isRecommend()
                    && PhoneNumbers.isSamePhone(entity.getPhoneNumber(), contactInfo.getNumber())
                    && TextUtils.equals(entity.getDisplayName(), contactInfo.getLocalContactName())
                    && TextUtils.equals(entity.getAccountId(), contactInfo.getAccountId())
                    && TextUtils.equals(entity.getAlias(), contactInfo.getAlias())
                    && TextUtils.equals(entity.getNickname(), contactInfo.getNickName())
                    && TextUtils.equals(entity.getLmid(), contactInfo.getLmid())
                    && TextUtils.equals(entity.getRegion(), contactInfo.getRegion())
                    && entity.getGender() == contactInfo.getGender()
                    && entity.getUserStatus() == contactInfo.getUserStatus()
                    && entity.getLastCheckTime() >= contactInfo.getLastCheckTime())) {
                entity.setPhoneNumber(contactInfo.getNumber());
                entity.setRecommend(contactInfo.isRecommend());
                entity.setFriend(contactInfo.isFriend());
                entity.setDisplayName(contactInfo.getLocalContactName());
                entity.setAccountId(contactInfo.getAccountId());
                entity.setLastCheckTime(contactInfo.getLastCheckTime());
                entity.setUserStatus(contactInfo.getUserStatus());
                entity.setAlias(contactInfo.getAlias());
                entity.setNickname(contactInfo.getNickName());
                entity.setLmid(contactInfo.getLmid());
                entity.setRegion(contactInfo.getRegion());
                entity.setGender(contactInfo.getGender());
                entity.setSendInviteSMS(contactInfo.isSendInviteSMS());
                return 0;
            }
        } else {
            return 1;
        }

        return 3;
    }

    @Override
    public String toString() {
        return localContacts.toString();
    }

    static class ContactResult {
        public volatile long retryAfter;
        public volatile int queryTime;
        public volatile int successCount;
        public volatile boolean manyRequest;

        /**
         * Example: queryTime 3 with successCount 3 gives true; successCount 2 without manyRequest
         * gives false; manyRequest true gives true whatever the counts; queryTime 0 always gives
         * false.
         */
        boolean isSuccessful() {
            if (queryTime == 0) {
                return false;
            } else if ((queryTime == successCount && !manyRequest) || manyRequest) {
                return true;
            }
            return false;
        }

        public void reset() {
            retryAfter = 0;
            queryTime = 0;
            successCount = 0;
            manyRequest = false;
        }

        @Override
        public String toString() {
            return "ContactResult{" +
                    "queryTime=" + queryTime +
                    ", successCount=" + successCount +
                    ", manyRequest=" + manyRequest +
                    ", retry_after=" + retryAfter +
                    '}';
        }
    }

    /**
     * Both overloads must build the same string for the same contact, since maps filled from
     * entities are probed with contact infos. For example, rawId 12 and number 555 give "12_555".
     */
    private String buildContactKey(UserEntity entity) {
        return entity.getRawContactId() + "_" + entity.getPhoneNumber();
    }

    private String buildContactKey(ContactInfo info) {
        return info.getRawId() + "_" + info.getNumber();
    }

    public void collectContacts(List<PhoneContactModel> allPhoneContacts, List<PhoneContactModel> friendNewInviteContacts, Map<String, List<String>> registeredAccountMap
            , Map<String, List<PhoneContactModel>> phoneNumberAllContacts, Map<String, List<PhoneContactModel>> phoneNumberRegisterContacts, Map<Long, List<PhoneContactModel>> contactIdMapAllContacts) {
        List<ContactInfo> contacts = localContacts.getLocalContactList();
        for (ContactInfo contact : contacts) {
            // Contacts that carry the logged-in account's own id are skipped.
            if (TextUtils.equals(ContactConfig.currentAccount, contact.getAccountId())) {
                continue;
            }
            //判断当前的类型并做相应操作
            boolean isFriend = FriendDataCache.getInstance().isFriend(contact.getAccountId());
            // Registered means the contact has an account id, is not a friend, and has a non-zero
            // status.
            boolean isRegisterContact = !TextUtils.isEmpty(contact.getAccountId()) && !isFriend && contact.getUserStatus() != 0;
            PhoneContactModel phoneContact = ContactModelConverter.toPhoneContactModel(contact);
            // By Java precedence, this reads as (neither friend nor registered) OR (has account
            // AND status 0). Example: a friend with status 0 goes to allPhoneContacts, while a
            // friend with status 1 goes to phoneNumberRegisterContacts. The contains check relies
            // on PhoneContactModel equality to avoid duplicates.
            if (!isFriend && !isRegisterContact || !TextUtils.isEmpty(contact.getAccountId()) && contact.getUserStatus() == 0) {
                if (!allPhoneContacts.contains(phoneContact)) {
                    allPhoneContacts.add(phoneContact);
                }
            } else if (!TextUtils.isEmpty(contact.getAccountId())) {
                List<PhoneContactModel> contactModels = phoneNumberRegisterContacts.get(contact.getAccountId());
                // An existing non-empty list is appended to, while a missing or empty one is
                // replaced by a new list.
                if (contactModels == null || contactModels.isEmpty()) {
                    contactModels = new ArrayList<>();
                }
                contactModels.add(phoneContact);
                phoneNumberRegisterContacts.put(contact.getAccountId(), contactModels);
            }
            // Groups models by raw contact id in CopyOnWriteArrayList, skipping models the list
            // already contains.
            if (contactIdMapAllContacts.containsKey(contact.getRawId())) {
                List<PhoneContactModel> contactModels = contactIdMapAllContacts.get(contact.getRawId());
                if (contactModels != null) {
                    if (!contactModels.contains(phoneContact)) {
                        contactModels.add(phoneContact);
                    }
                }
            } else {
                List<PhoneContactModel> list = new CopyOnWriteArrayList<>();
                list.add(phoneContact);
                contactIdMapAllContacts.put(contact.getRawId(), list);
            }
            String number = contact.getNumber();
            if (!TextUtils.isEmpty(contact.getAccountId())) {
                List<String> nameList = registeredAccountMap.get(contact.getAccountId());
                if (nameList == null) {
                    nameList = new ArrayList<>();
                    registeredAccountMap.put(contact.getAccountId(), nameList);
                }
                // Names are appended without a duplicate check, so one account can list the same
                // name twice.
                nameList.add(contact.getLocalContactName());
            }
            List<PhoneContactModel> list = phoneNumberAllContacts.get(number);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                list.add(ContactModelConverter.toPhoneContactModel(contact));
                phoneNumberAllContacts.put(number, list);
                // Only the first contact seen for a number can be added to
                // friendNewInviteContacts, so a number shared by several registered contacts is
                // added once.
                if (isRegisterContact && !isFriend) {
                    friendNewInviteContacts.add(phoneContact);
                }
            } else {
                list.add(ContactModelConverter.toPhoneContactModel(contact));
            }
            // Both the local name and the alias are passed to SpeechManager.
            SpeechManager.getInstance().addWord(contact.getLocalContactName());
            SpeechManager.getInstance().addWord(contact.getAlias());
        }
        // Posted only after every collection is filled, so subscribers see complete data.
        EventBus.getDefault().post(new ContactCacheHolder());
    }
}
