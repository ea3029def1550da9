/*
 * Keeps a phone-contact cache built from three sources: the address book loaded into
 * LocalContactStorage, the stored contact database, and profile lookups on the account service.
 * loadData runs the full pass. It reloads contacts, fills rawIdToPhoneContact from the database,
 * and queries the service in batches of 50 numbers. It then falls back to stored rows for numbers
 * whose request failed, and writes changed and new rows back. loadDataFast skips network and
 * database and only sorts the loaded contacts into the caller's lists and maps. Both paths share
 * localContactStorage, and loadData makes blocking gRPC calls.
 */
package com.netease.nim.uikit.business.contact.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.jalvivio.chat.grpc.AccountGrpc;
import com.jalvivio.chat.grpc.GetProfilesRequest;
import com.jalvivio.chat.grpc.GetProfilesResponse;
import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.impl.cache.FriendDataCache;
import com.netease.nim.uikit.impl.database.FlashAppDBHelper;
import com.netease.nim.uikit.impl.database.FlashAppDatabase;
import com.netease.nim.uikit.impl.database.FlashPhoneContactEntity;
import com.netease.nim.uikit.impl.database.FlashPhoneDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.PhoneNumberHelper;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.cloud.im.ErrorParser;

/**
 * 通讯录联系人数据缓存
 */
public class ContactDataProvider {

    /**
     * Throttles remote contact checks to one per three hours by keeping the last query time in the
     * private recommend_data preferences.
     */
    public static class AsyncContactChecker {
        private static final String     RECOMMEND_DATA     = "recommend_data";
        private static final String     LAST_QUERY         = "last_query_time";
        /**
         * Three hours in milliseconds: 1000 * 60 * 60 * 3 = 10,800,000.
         */
        private static final long       TIME_LIMIT         = 1000 * 60 * 60 * 3;

        private SharedPreferences getCache() {
            return NimUIKit.getContext().getSharedPreferences(RECOMMEND_DATA, Context.MODE_PRIVATE);
        }

        /**
         * Returns true when no time is stored or more than TIME_LIMIT has passed, and records the
         * current time at once, so a second call right after gets false. Example: last query at t,
         * a call at t + 10,800,001 ms gives true and stores the new time, while one at exactly t +
         * 10,800,000 gives false.
         */
        boolean canAsync() {

            SharedPreferences cache = getCache();
            long lastQueryTime = cache.getLong(LAST_QUERY, 0);
            boolean async = false;
            long cur = System.currentTimeMillis();
            if (cur - lastQueryTime > TIME_LIMIT || lastQueryTime==0) {
                async = true;
                cache.edit().putLong(LAST_QUERY, cur).apply();
            }
            return async;
        }


        /**
         * Formats the stored last query time with abbreviated date fields. When nothing is stored,
         * it formats the value 0.
         */
        String getLastQueryTime(Context context) {
            long lastQueryTime = getCache().getLong(LAST_QUERY, 0);
            return DateUtils.formatDateTime(context, lastQueryTime, DateUtils.FORMAT_ABBREV_ALL);
        }
    }

    private static final String TAG = ContactDataProvider.class.getName();
    private final AsyncContactChecker checker      = new AsyncContactChecker();
    private final LocalContactStorage  localContactStorage  = new LocalContactStorage();
    /**
     * Database rows keyed by raw contact id, filled by createCacheByDatabase. checkDataStatus
     * edits these entities in place before they are written back.
     */
    private final Map<Long, FlashPhoneContactEntity> rawIdToPhoneContact;
    private final FlashAppDatabase flashAppDatabase;
    /**
     * Results of checkDataStatus. NONE means the stored row already matches and nothing is
     * written.
     */
    private static final int UPDATE = 0;
    private static final int INSERT = 1;
    private static final int NONE   = 3;

    public ContactDataProvider(){
        rawIdToPhoneContact = new HashMap<>();
        flashAppDatabase = FlashAppDBHelper.getInstance(NimUIKit.getAccount());
    }

    /**
     * Fallback for numbers whose remote batch failed. For every local contact with such a number,
     * it copies friend, recommend and account id from the database row with the same raw id, and
     * attaches that row. Returns early when either input is null or empty, and logs numbers that
     * have no local contact.
     */
    private void checkContactFromDB(List<String> failedNumbers, Map<Long,FlashPhoneContactEntity> phoneContacts) {
        if (failedNumbers == null || failedNumbers.isEmpty() || phoneContacts == null || phoneContacts.isEmpty()) {
            ImLogger.info(TAG,"check contact from DB is skip because cache is null");
            return;
        }
        Map<String, List<ContactModel>> numberContactMap = localContactStorage.getNumberContactMap();
        for (String number:failedNumbers){
            if (numberContactMap.containsKey(number)){
                List<ContactModel> models = numberContactMap.get(number);
                for (ContactModel phoneContactModel:models){
                    if (phoneContacts.containsKey(phoneContactModel.getRawId())){
                        FlashPhoneContactEntity err = phoneContacts.get(phoneContactModel.getRawId());
                        phoneContactModel.setRecommend(err.isRecommend());
                        phoneContactModel.setFriend(err.isFriend());
                        phoneContactModel.setAccountId(err.getAccountId());
                        phoneContactModel.setFlashPhoneContactEntity(err);
                    }
                }
            }else {
                ImLogger.error(TAG,"the remote number ["+number+"] not find int local contact cache");
            }
        }
    }

    private void checkContactFromRemote(List<String> failedNumbers) {
        ImLogger.info(TAG,"check contact start ====");
        ImLogger.info(TAG,"local contact size:"+localContactStorage.getLocalContactSize());
        List<String> phoneList = localContactStorage.getPhoneNumbers();
        // Caps the remote check at the first 2500 numbers, which limits it to at most 50 requests.
        if (phoneList.size() > 2500){
            phoneList = phoneList.subList(0,2500);
        }
        // Ceiling of size / 50. Example: 120 numbers give (119 / 50) + 1 = 3 calls, covering
        // indexes 0-50, 50-100 and 100-120, with the last batch taking the remainder. With no
        // numbers, (-1 / 50) + 1 is 1, so one request with an empty set is still made.
        int call = (phoneList.size() - 1) / 50 + 1;
        for (int i = 0; i < call; i++) {
            // The set drops duplicate numbers within a batch.
            Set<String> numbers = new HashSet<>();
            if (i == call - 1) {
                numbers.addAll(phoneList.subList(i * 50, phoneList.size()));
                checkContactFromRemote(numbers,failedNumbers);
            } else {
                numbers.addAll(phoneList.subList(i * 50, (i + 1) * 50));
                checkContactFromRemote(numbers,failedNumbers);
            }
        }
        ImLogger.info(TAG,"check contact end =====");
    }

    /**
     * Sends one GetProfiles request for a batch. Any exception adds the whole batch to
     * failedNumbers for the database fallback and ends the method. Otherwise, each matched number
     * is marked in localContactStorage: as friend when its account is in FriendDataCache, else as
     * recommended. Numbers absent from the response are not touched here.
     */
    private void checkContactFromRemote(Set<String> numbers, List<String> failedNumbers) {
        GetProfilesResponse response = null;
        try {
            AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
            GetProfilesRequest.Builder builder = GetProfilesRequest.newBuilder();
            builder.addAllCellphones(numbers);
            GetProfilesRequest request = builder.build();
            response = stub.getProfiles(request);
        }catch (Exception e){
            String errorMsg = ErrorParser.getErrorMessage(e);
            int errorCode = ErrorParser.getErrorCode(e);
            failedNumbers.addAll(numbers);
            ImLogger.error(TAG,"check contact failed code="+errorCode+";errorMsg="+errorMsg);
        }finally {
            if (response == null){
                ImLogger.error(TAG,"check contact failed response is null");
            }
        }
        if (response == null){
            return;
        }
        Map<String, UserProfile> matchsMap = response.getMatchsMap();
        Set<String> numberKeys = matchsMap.keySet();
        for (String number:numberKeys){
            UserProfile userProfile = matchsMap.get(number);
            if (FriendDataCache.getInstance().isMyFriend(userProfile.getAccid())){
                ImLogger.info(TAG,number+" is friend");
                localContactStorage.updateByRemote(userProfile,number,true,null);
            }else {
                ImLogger.info(TAG,number+" is recommend");
                localContactStorage.updateByRemote(userProfile,number,null,true);
            }
        }
    }

    /**
     * Compares a local contact with its stored row by raw id. No row, or a null or empty map,
     * gives INSERT. A row that differs in friend or recommend flag, number (by
     * PhoneNumberHelper.isSameNumber), display name or account id gives UPDATE. In that case the
     * cached entity is overwritten with the local values, so the caller can write that same
     * object. An identical row gives NONE.
     */
    private int checkDataStatus(Map<Long, FlashPhoneContactEntity> map, ContactModel phoneContactModel){
        int insertOrUpdate = INSERT;
        if (map != null && !map.isEmpty() && map.containsKey(phoneContactModel.getRawId())){
            FlashPhoneContactEntity entity = map.get(phoneContactModel.getRawId());
            if (entity.isFriend() != phoneContactModel.isFriend()||
                    entity.isRecommend() != phoneContactModel.isRecommend()||
                    !PhoneNumberHelper.isSameNumber(entity.getPhoneNumber(),phoneContactModel.getNumber())||
                    !TextUtils.equals(entity.getDisplayName(),phoneContactModel.getLocalContactName())||
                    !TextUtils.equals(entity.getAccountId(),phoneContactModel.getAccountId())){
                insertOrUpdate = UPDATE;
                entity.setPhoneNumber(phoneContactModel.getNumber());
                entity.setRecommend(phoneContactModel.isRecommend());
                entity.setFriend(phoneContactModel.isFriend());
                entity.setDisplayName(phoneContactModel.getLocalContactName());
                entity.setAccountId(phoneContactModel.getAccountId());
            }else {
                insertOrUpdate = NONE;
            }
        }
        return insertOrUpdate;
    }

    /**
     * Keys database rows by raw contact id. If two rows share an id, the later one in the list
     * wins.
     */
    private Map<Long,FlashPhoneContactEntity> convertToMap(List<FlashPhoneContactEntity> results){
        Map<Long,FlashPhoneContactEntity> res = new HashMap<>();
        for (FlashPhoneContactEntity pc:results){
            res.put(pc.getRawContactId(),pc);
        }
        return res;
    }

    private void createCacheByDatabase(Map<Long,FlashPhoneContactEntity> cache){
        List<FlashPhoneContactEntity> results =
                flashAppDatabase.phoneDao().queryAllContacts();
        cache.putAll(convertToMap(results));
    }

    /**
     * Splits local contacts into changed rows, written with one update call, and new rows, written
     * with one insert call. NONE results match no case and are skipped. Must run after
     * createCacheByDatabase, or every contact would count as new.
     */
    private void updateOrInsertContactToDB(Map<Long, FlashPhoneContactEntity> cache){
        FlashPhoneDao flashPhoneDao = flashAppDatabase.phoneDao();
        List<ContactModel> phoneContactModelList = localContactStorage.getLocalContactList();
        List<FlashPhoneContactEntity> updateList = new ArrayList<>();
        List<FlashPhoneContactEntity> insertList = new ArrayList<>();
        for (ContactModel phoneContactModel:phoneContactModelList){
            switch (checkDataStatus(cache,phoneContactModel)){
                case UPDATE:
                    // checkDataStatus has already copied the local values into this cached entity.
                    updateList.add(cache.get(phoneContactModel.getRawId()));
                    break;
                case INSERT:
                    insertList.add(ContactModelTransformer.transToFlashPhoneContactEntity(phoneContactModel));
                    break;
            }
        }
        if (!updateList.isEmpty()){
            flashPhoneDao.updateFlashPhoneContacts(updateList);
        }
        if (!insertList.isEmpty()){
            flashPhoneDao.insertFlashPhoneContacts(insertList);
        }
        ImLogger.info(TAG,"database size:"+cache.size());
        ImLogger.info(TAG,"local contact size:"+phoneContactModelList.size());
        ImLogger.info(TAG,"insert count:"+insertList.size());
        ImLogger.info(TAG,"update count:"+updateList.size());
    }

    /**
     * Empties both in-memory caches; the database is untouched.
     */
    public void clear() {
        rawIdToPhoneContact.clear();
        localContactStorage.clear();
    }

    /**
     * Sorts the loaded local contacts into the caller's collections, skipping the contact whose
     * account id is the current user's own. Contacts that are neither friend nor recommended go to
     * otherContacts, and the rest with an account id are grouped in accountContacts. Every contact
     * is also indexed by raw id, has its local name appended under its account id in accNameMap,
     * and is grouped by number in numberContacts.
     */
    public void createCache(List<PhoneContactModel> otherContacts,
                            List<PhoneContactModel> recommendContacts,
                            Map<String, List<String>> accNameMap,
                            Map<String, List<PhoneContactModel>> numberContacts,
                            Map<String, List<PhoneContactModel>> accountContacts,
                            Map<Long, PhoneContactModel> rawId2Contacts){
        List<ContactModel> phoneContactModelList = localContactStorage.getLocalContactList();
        for (ContactModel phoneContactModel:phoneContactModelList){
            if (TextUtils.equals(NimUIKit.getAccount(),phoneContactModel.getAccountId())){
                continue;
            }
            PhoneContactModel pc = ContactModelTransformer.transToPhoneContactModel(phoneContactModel);
            if (!phoneContactModel.isFriend() && !phoneContactModel.isRecommend()) {
                otherContacts.add(pc);
            }else {
                // A friend or recommended contact without an account id lands in neither
                // otherContacts nor accountContacts.
                if (!TextUtils.isEmpty(phoneContactModel.getAccountId())){
                    List<PhoneContactModel> list = accountContacts.get(phoneContactModel.getAccountId());
                    // Starts a new list when the key is missing or its list is empty, then puts it
                    // back under the account id.
                    if (list == null||list.isEmpty()){
                        list = new ArrayList<>();
                    }
                    list.add(pc);
                    accountContacts.put(phoneContactModel.getAccountId(),list);
                }
            }
            rawId2Contacts.put(phoneContactModel.getRawId(),pc);
            // Holds the phone number, which keys numberContacts.
            String account = phoneContactModel.getNumber();
            List<String> names = accNameMap.get(phoneContactModel.getAccountId());
            if(names == null){
                names = new ArrayList<>();
                // Names are collected only for contacts that have an account id.
                if (!TextUtils.isEmpty(phoneContactModel.getAccountId())){
                    names.add(phoneContactModel.getLocalContactName());
                    accNameMap.put(phoneContactModel.getAccountId(),names);
                }
            }else {
                if (!TextUtils.isEmpty(phoneContactModel.getAccountId())){
                    names.add(phoneContactModel.getLocalContactName());
                }
            }
            List<PhoneContactModel> existContacts = numberContacts.get(account);
            if (existContacts == null){
                // Each number gets a CopyOnWriteArrayList of fresh PhoneContactModel copies,
                // separate from the pc objects placed in the other collections.
                existContacts = new CopyOnWriteArrayList<>();
                existContacts.add(ContactModelTransformer.transToPhoneContactModel(phoneContactModel));
                numberContacts.put(account,existContacts);
                // Only the first contact seen for a number can enter recommendContacts, so a
                // number shared by several contacts is recommended once.
                if (phoneContactModel.isRecommend() && !phoneContactModel.isFriend()) {
                    recommendContacts.add(pc);
                }
            }else {
                existContacts.add(ContactModelTransformer.transToPhoneContactModel(phoneContactModel));
            }
        }
    }

    /**
     * Full reload, and the steps must stay in this order. The database cache feeds both the
     * failed-number fallback and the insert-or-update decision, and remote results must be in
     * localContactStorage before they are compared and written.
     */
    public void loadData(){
        clear();
        localContactStorage.loadContacts(true);
        createCacheByDatabase(rawIdToPhoneContact);
        List<String> failedRemoteNumbers = new ArrayList<>();
        checkContactFromRemote(failedRemoteNumbers);
        checkContactFromDB(failedRemoteNumbers,rawIdToPhoneContact);
        ImLogger.info(TAG,"remote failed size:"+failedRemoteNumbers.size());
        updateOrInsertContactToDB(rawIdToPhoneContact);
    }

    /**
     * Quick path with no network or database access: it reloads local contacts and fills the
     * caller's collections from them. Unlike loadData, it does not clear the caches first.
     */
    public void loadDataFast(List<PhoneContactModel> otherContacts,
                             List<PhoneContactModel> recommendContacts,
                             Map<String, List<String>> accNameMap,
                             Map<String, List<PhoneContactModel>> numberContacts,
                             Map<String, List<PhoneContactModel>> accountContacts,
                             Map<Long, PhoneContactModel> rawId2Contacts){
        localContactStorage.loadContacts(false); //从本地读取联系人数据
        createCache(otherContacts,recommendContacts,accNameMap,numberContacts,accountContacts,rawId2Contacts);
    }

    /**
     * Logs every cached database row as a side effect and returns the description of
     * localContactStorage.
     */
    @Override
    public String toString() {
        Set<Long> keys = rawIdToPhoneContact.keySet();
        for (Long key : keys) {
            FlashPhoneContactEntity phoneContactModel = rawIdToPhoneContact.get(key);
            ImLogger.info(TAG,"RID2C = number:"+phoneContactModel.getPhoneNumber()
                    +"_name:"+phoneContactModel.getDisplayName()
                    +"_isFriend:"+phoneContactModel.isFriend()
                    +"_isRecommend:"+phoneContactModel.isRecommend());
        }
        return localContactStorage.toString();
    }
}
