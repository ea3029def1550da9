/*
 * Keeps in-memory indexes of the device's phone contacts, keyed by account id, phone number and
 * raw contact id, plus a list of contacts that can be recommended, all filled by
 * ContactDataProvider. Friend, star and alias changes edit these indexes in place, write the
 * change to the account's database on TaskExecutor, and post MSG_NOTIFY_UI to a main-looper
 * handler that tells UI observers. A change in the contacts provider is held back 500 ms and then
 * triggers a full clear and rebuild on a new thread. The database handle is assigned only by
 * buildCache, so the star, alias and friend updates depend on a build having run first.
 */
package com.netease.nim.uikit.impl.cache;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.cache.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.database.FlashAppDBHelper;
import com.netease.nim.uikit.impl.database.FlashAppDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import smartisan.cloud.im.executor.TaskExecutor;
import smartisan.cloud.im.log.ImLogger;

public class PhoneRecommendDataCache {

    private static final String TAG = "PhoneRecommendDataCache";
    /**
     * Message codes for mHandler: a delayed rebuild request and a UI refresh.
     */
    private static final int MSG_REBUILD_CONTACT = 1;
    private static final int MSG_NOTIFY_UI = 2;
    /**
     * Every cached phone contact; addFriendContact removes contacts from it, while the account and
     * raw id maps keep them.
     */
    private List<PhoneContactModel> mPhoneContactList;
    private Map<String, List<String>> mAccountIdToNameMap;                          // accountId对应姓名
    private Map<String, List<PhoneContactModel>> mNumberToContactMap;               // number对应联系人
    private Map<String, List<PhoneContactModel>> mAccountIdToContact;               // accountId对应联系人
    private Map<Long, PhoneContactModel> mRawIdToContact;                           // rawId对应的联系人信息
    private List<PhoneContactModel> mRecommendContact;                              // 可推荐的联系人
    /**
     * Filled only through setPhoneNumberMap and read only by isPhoneContact; the build never
     * refills it, so clear() drops these entries on every rebuild.
     */
    private Map<String, String> mAccountNumberMap;                                  // 联系人accId对应电话号的缓存

    private static final String CACHE_LOG_TAG = "CACHE_LOG_TAG";

    /**
     * Fetched for the current account at each buildCache; the update tasks below call phoneDao()
     * on it.
     */
    private FlashAppDatabase mFlashAppDatabase;

    /**
     * Debounces provider changes: each change cancels the pending rebuild and posts a new one 500
     * ms later, so ten changes 100 ms apart give one rebuild about 500 ms after the last.
     */
    private ContentObserver contactObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            ImLogger.info(TAG, "contact provider onchange");
            mHandler.removeMessages(MSG_REBUILD_CONTACT);
            mHandler.sendEmptyMessageDelayed(MSG_REBUILD_CONTACT, 500L);
        }
    };

    private Handler mHandler = new Handler(android.os.Looper.getMainLooper()) {
        // False while a rebuild thread runs; it is touched only here, by the main-thread check and
        // by the worker thread.
        private boolean mComplete = true;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REBUILD_CONTACT:
                    ImLogger.info(TAG, "handleMessage refresh, pre mComplete:" + mComplete);
                    if (mComplete) {
                        rebuildPhoneContact();
                    } else {
                        // A rebuild is still running, so the request is re-posted and checked
                        // again every 500 ms until the running one finishes.
                        sendEmptyMessageDelayed(MSG_REBUILD_CONTACT, 500L);
                    }
                    break;

                case MSG_NOTIFY_UI:
                    ImLogger.info(TAG, "notify UI phonerecommend datacache");
                    NimUIKitImpl.getPhoneContactObservable().notifyPhoneContactDataUpdate();
                    break;

                default:
                    break;
            }
        }

        // Runs off the main thread because buildCache is slow; the indexes are empty from clear()
        // until the provider refills them, and UI observers are told once more after the build's
        // own two notifications.
        private void rebuildPhoneContact() {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    mComplete = false;
                    clear();
                    buildCache();
                    NimUIKitImpl.getPhoneContactObservable().notifyPhoneContactDataUpdate();
                    mComplete = true;
                    ImLogger.info(TAG, "Refresh E");
                }
            }.start();
        }
    };

    /**
     * Writes the recommend list, one line per contact, under CACHE_LOG_TAG after friend changes.
     */
    private void checkRecommendCacheInLog(String log) {
        if (mRecommendContact != null) {
            ImLogger.warn(CACHE_LOG_TAG, "start from " + log + " ----------");
            ImLogger.warn(CACHE_LOG_TAG, "cache size:" + mRecommendContact.size());
            for (PhoneContactModel contact : mRecommendContact) {
                ImLogger.warn(CACHE_LOG_TAG, "contact:" + contact.getNumber() + "_name:" + contact.getName() + "_accid:" +
                    contact.getAccountId());
            }
            ImLogger.warn(CACHE_LOG_TAG, "end from " + log + " ----------");
        }
    }

    /**
     * The JVM builds the instance the first time getInstance reads this field, and class
     * initialization runs only once.
     */
    static class InstanceHolder {
        final static PhoneRecommendDataCache instance = new PhoneRecommendDataCache();
    }

    public static PhoneRecommendDataCache getInstance() {
        return InstanceHolder.instance;
    }

    public PhoneRecommendDataCache() {
        // The rebuild thread clears and refills these while the main thread reads and changes
        // them. The maps are synchronized rather than concurrent: the build looks names up by a
        // contact's account id, which is null for a contact not on the app.
        mPhoneContactList = new CopyOnWriteArrayList<>();
        mAccountIdToNameMap = Collections.synchronizedMap(new HashMap<>());
        mNumberToContactMap = Collections.synchronizedMap(new HashMap<>());
        mAccountIdToContact = Collections.synchronizedMap(new HashMap<>());
        mRawIdToContact = Collections.synchronizedMap(new HashMap<>());
        mRecommendContact = new CopyOnWriteArrayList<>();
        mAccountNumberMap = new ConcurrentHashMap<>();
    }

    // 该方法为耗时方法
    public void buildCache() {
        ImLogger.info(TAG, "buildCache.");
        mFlashAppDatabase = FlashAppDBHelper.getInstance(NimUIKit.getAccount());
        long s1 = System.currentTimeMillis();
        ContactDataProvider provider = new ContactDataProvider();
        provider.loadDataFast(mPhoneContactList, mRecommendContact, mAccountIdToNameMap, mNumberToContactMap,
            mAccountIdToContact, mRawIdToContact);
        long s2 = System.currentTimeMillis();
        ImLogger.debug(TAG, "TIME:" + (s2 - s1));
        NimUIKitImpl.notifyCacheBuildComplete();

        Message msg = mHandler.obtainMessage(MSG_NOTIFY_UI);
        mHandler.sendMessage(msg);

        provider.loadData();
        // Drops the fast-pass contents, so createCache fills the containers from empty.
        this.clear();
        provider.createCache(mPhoneContactList, mRecommendContact, mAccountIdToNameMap, mNumberToContactMap,
            mAccountIdToContact, mRawIdToContact);
        Message msg1 = mHandler.obtainMessage(MSG_NOTIFY_UI);
        mHandler.sendMessage(msg1);
        long s3 = System.currentTimeMillis();
        ImLogger.debug(TAG, "TIME2:" + (s3 - s2));
    }

    /**
     * Empties every index, including mAccountNumberMap, which no build refills.
     */
    public void clear() {
        mPhoneContactList.clear();
        mAccountIdToNameMap.clear();
        mNumberToContactMap.clear();
        mAccountIdToContact.clear();
        mRawIdToContact.clear();
        mRecommendContact.clear();
        mAccountNumberMap.clear();
    }

    /**
     * The id is first treated as a raw contact id and matched to a single-element list. If no raw
     * contact matches, or the id is not a number, it falls back to the accountId map. A null or
     * empty id ends in the catch and yields null.
     */
    private List<PhoneContactModel> getPhoneContactsById(String accountId) {
        List<PhoneContactModel> list = null;
        try {
            // A digit string too long for a long, such as "99999999999999999999", throws here and
            // also yields null, without trying the accountId map.
            PhoneContactModel model = TextUtils.isDigitsOnly(accountId) ? mRawIdToContact.get(Long.valueOf(accountId)) : null;
            if (model == null) {
                list = mAccountIdToContact.get(accountId);
            } else {
                list = new ArrayList<>();
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Looks only in the raw id map; a non-numeric or null id throws NumberFormatException and
     * returns null.
     */
    public PhoneContactModel getPhoneContactById(String accountId) {
        try {
            long contactId = Long.valueOf(accountId);
            return mRawIdToContact.get(contactId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any parse failure, including a null id, counts as not a phone contact.
     */
    public boolean isPhoneContactByRawId(String contactId) {
        try {
            long rawId = Long.parseLong(contactId);
            return mRawIdToContact.containsKey(rawId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns a copy, so callers can neither change the cache nor see later changes to it.
     */
    public List<PhoneContactModel> getAllPhoneContact() {
        return new ArrayList<>(mPhoneContactList);
    }

    public List<PhoneContactModel> getUnifiedRecommendContacts() {
        return getAllRecommendContact();
    }

    // 获取可推荐的联系人
    public List<PhoneContactModel> getAllRecommendContact() {
        return new ArrayList<>(mRecommendContact);
    }

    // 根据accountId修改星标朋友
    public void updateStarField(final String accountId, final boolean isStar, int workType) {
        List<PhoneContactModel> recommendContacts = getPhoneContactsById(accountId);
        if (recommendContacts == null || recommendContacts.isEmpty()) {
            ImLogger.warn(TAG, "update star field is failed because not found contact [" + accountId + "] in cache");
            return;
        }

        List<Long> rawIds = new ArrayList<>();
        for (PhoneContactModel m : recommendContacts) {
            m.setStar(isStar);
            rawIds.add(Long.valueOf(m.getContactId()));
        }

        Message message = mHandler.obtainMessage(MSG_NOTIFY_UI);
        mHandler.sendMessage(message);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mFlashAppDatabase.phoneDao().updateStarByRawIds(isStar, rawIds);
            }
        });
    }

    // 根据accountId修改别名
    public void updateAliasField(final String accountId, final String alias, int workType) {
        List<PhoneContactModel> recommendContacts = getPhoneContactsById(accountId);
        if (recommendContacts == null) {
            return;
        }
        List<Long> rawIds = new ArrayList<>();
        for (PhoneContactModel model : recommendContacts) {
            model.setAlias(alias);
            rawIds.add(Long.valueOf(model.getContactId()));
        }

        Message message = mHandler.obtainMessage(MSG_NOTIFY_UI);
        mHandler.sendMessage(message);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mFlashAppDatabase.phoneDao().updateAliasByRawIds(alias, rawIds);
            }
        });
    }

    // 添加朋友相关
    public void addFriendContact(final List<String> accountIds) {
        if (accountIds == null || accountIds.isEmpty()) {
            ImLogger.warn(TAG, "add friend failed because account id list is empty");
            return;
        }

        for (String id : accountIds) {
            List<PhoneContactModel> models = mAccountIdToContact.get(id);
            if (models == null || models.isEmpty()) {
                continue;
            }
            mPhoneContactList.removeAll(models);
            mRecommendContact.removeAll(models);
        }

        checkRecommendCacheInLog("addFriendContact");

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mFlashAppDatabase != null && mFlashAppDatabase.phoneDao() != null) {
                    mFlashAppDatabase.phoneDao().updateContactByAccountIds(true, false, accountIds);
                }
            }
        });
        Message msg = mHandler.obtainMessage(MSG_NOTIFY_UI);
        mHandler.sendMessage(msg);
    }

    // 删除好友
    public void deleteFriendContact(final List<String> accountIds) {
        if (accountIds == null || accountIds.isEmpty()) {
            ImLogger.warn(TAG, "delete friend failed because account id list is empty");
            return;
        }

        for (PhoneContactModel model : mRecommendContact) {
            if (accountIds.contains(model.getAccountId())) {
                accountIds.remove(model.getAccountId());
            }
        }
        for (String id : accountIds) {
            if (mAccountIdToContact.get(id) != null) {
                mRecommendContact.add(mAccountIdToContact.get(id).get(0));
            }
        }
        checkRecommendCacheInLog("deleteFriendContact");

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mFlashAppDatabase.phoneDao().updateContactByAccountIds(false, true, accountIds);
            }
        });
        Message msg = mHandler.obtainMessage(MSG_NOTIFY_UI);
        mHandler.sendMessage(msg);
    }

    // 获取accountId对应的姓名
    public List<String> getNamesByAccountId(String accountId) {
        // Null or empty ids return null without a lookup; an unknown id also returns null.
        return TextUtils.isEmpty(accountId) ? null : mAccountIdToNameMap.get(accountId);
    }

    /**
     * Returns null if the id is not a number or no raw contact has it; the lookup's
     * NullPointerException is caught.
     */
    public String getNumberByContactId(String id) {
        String number = null;
        try {
            long rawId = Long.valueOf(id);
            number = mRawIdToContact.get(rawId).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Same lookup as getNumberByContactId, returning the contact's name.
     */
    public String getNameByContactId(String accId) {
        String name = null;
        try {
            long rawId = Long.valueOf(accId);
            name = mRawIdToContact.get(rawId).getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Looks up the number exactly as given; this method does no normalising, and an unknown number
     * returns null.
     */
    public List<PhoneContactModel> getPhoneContactByNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            ImLogger.info(TAG, "number:" + number);
            return mNumberToContactMap.get(number);
        } else {
            return null;
        }
    }

    /**
     * True if the id was registered through setPhoneNumberMap, is an account id with contacts, or
     * parses as a cached raw contact id, checked in that order.
     */
    public boolean isPhoneContact(String accountId) {
        return mAccountNumberMap.containsKey(accountId)
            || mAccountIdToContact.containsKey(accountId)
            || isPhoneContactByRawId(accountId);
    }

    /**
     * ConcurrentHashMap takes no null keys or values, so a null accId or phone number throws
     * NullPointerException.
     */
    public void setPhoneNumberMap(String accId, String phoneNum) {
        mAccountNumberMap.put(accId, phoneNum);
    }

    public List<PhoneContactModel> getRecommendContactsByAccountId(String accountId) {
        return TextUtils.isEmpty(accountId) ? null : mAccountIdToContact.get(accountId);
    }

    /**
     * Watches ContactsContract.Data and every URI under it, so any contact data change reaches
     * contactObserver. Calls with true and false must pair up, since the same observer object is
     * registered and removed.
     */
    public void registerObservers(boolean register) {
        if (register) {
            NimUIKit.getContext().getContentResolver().registerContentObserver(ContactsContract.Data.CONTENT_URI, true,
                contactObserver);
        } else {
            NimUIKit.getContext().getContentResolver().unregisterContentObserver(contactObserver);
        }
    }
}
