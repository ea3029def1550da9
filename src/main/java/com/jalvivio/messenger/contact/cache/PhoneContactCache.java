/*
 * Keeps in-memory indexes of address-book contacts by phone number, account id and contact id,
 * plus a list of recommended contacts, all filled through the contact match manager. A content
 * observer on the contacts provider calls scheduleRebuild. That method debounces requests on a
 * main-looper handler, which hands each rebuild to the contact executor to clear the collections
 * and refill them through doBuildCache. The star, alias and friend methods edit the cached models
 * in place, post a UI-refresh message and then persist the change on a background task. Each
 * refresh message uploads the speech lexicon and notifies phone-contact observers.
 */
package com.jalvivio.messenger.contact.cache;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.contact.databases.ContactDatabaseHelper;
import com.jalvivio.messenger.contact.databases.FlashAppContactDatabase;
import com.jalvivio.messenger.contact.databases.dao.ContactRepository;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.contact.net.ContactExecutor;
import com.jalvivio.messenger.contact.provider.ContactManager;
import com.google.common.collect.Lists;
import smartisan.cloud.im.executor.TaskRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhoneContactCache {

  /**
   * Volatile so the double-checked locking in getInstance does not hand out a reference to a
   * partly constructed instance.
   */
  private static volatile PhoneContactCache instance;

  /**
   * 本地通讯录所有联系人
   */
  private List<PhoneContactModel> contacts = new CopyOnWriteArrayList<>();

  /**
   * 匹配成功的account id
   */
  private Map<String, List<String>> accountIds = new ConcurrentHashMap<>();

  /**
   * 通过本地通讯录号码来存储，一对多的关系
   */
  private Map<String, List<PhoneContactModel>> contactsByNumber = new ConcurrentHashMap<>();

  /**
   * 通过account id来存储，一对多的关系
   */
  private Map<String, List<PhoneContactModel>> contactsByAccountId = new ConcurrentHashMap<>();

  /**
   * 通过联系人id来存储，一对多的关系
   */
  private Map<Long, List<PhoneContactModel>> contactsByContactId = new ConcurrentHashMap<>();

  /**
   * 推荐列表
   */
  private List<PhoneContactModel> recommendContacts = new CopyOnWriteArrayList<>();

  /**
   * Written only through putExtraValue and emptied by clearCaches; ConcurrentHashMap throws
   * NullPointerException for a null key or value.
   */
  private Map<String, String> extraValues = new ConcurrentHashMap<>();


  /**
   * 是否正在缓存构建中
   */
  private volatile boolean isBuilding = false;
  /**
   * Lets registerContactObserver register the observer with the content resolver once, until it is
   * unregistered again.
   */
  private volatile boolean observerRegistered = false;

  /**
   * 观测监听
   */
  private ContentObserver contactObserver =
      new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
          super.onChange(selfChange);
          FlashimLog.logInfo("lib.contact", "ContentObserver onChange.");
          // Rebuilds are requested only while a current account is set, since doBuildCache opens
          // the database for that account.
          if (!TextUtils.isEmpty(ContactConfig.currentAccount)) {
            // Goes through the debounce in scheduleRebuild, so a burst of provider changes within
            // 500 ms results in one rebuild.
            scheduleRebuild(REASON_CONTACT_OBSERVER);
          }
        }
      };

  /**
   * Database of the current account, reassigned on each build; the background writers in the star,
   * alias and friend methods skip their update while it is null.
   */
  private FlashAppContactDatabase database;

  /**
   * 消息缓存同步biaoshi
   */
  private static final int MSG_REBUILD_CONTACT = 1;
  private static final int MSG_NOTIFY_CONTACT_UI_REFRESH = 2;

  private static final String TAG = "PhoneRecommendDataCache";

  /**
   * Runs on the main looper: rebuild messages pass work to the contact executor, and refresh
   * messages notify the UI on the main thread.
   */
  private CacheHandler handler = new CacheHandler(Looper.getMainLooper()) {
    // False while a rebuild task runs on the executor; the flag is read on the main thread, hence
    // volatile.
    private volatile boolean complete = true;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case MSG_REBUILD_CONTACT:
          FlashimLog.logError(TAG, "handleMessage pre mComplete:" + complete);
          // While the previous rebuild is still running, the message is re-posted every 500 ms, so
          // the request waits rather than being dropped.
          if (complete) {
            // reason is the CacheHandler field last set by scheduleRebuild, so the most recent
            // caller's reason is the one logged and used.
            rebuildPhoneContact(reason);
          } else {
            this.sendEmptyMessageDelayed(MSG_REBUILD_CONTACT, 500);
          }
          break;
        case MSG_NOTIFY_CONTACT_UI_REFRESH:
          FlashimLog.logInfo(TAG, "notify UI phonerecommend datacache");
          SpeechManager.getInstance().uploadLexicon();
          ContactManager.getInstance().getPhoneContactObservable().notifyContactsUpdated();
          break;
        default:
          break;
      }
    }

    private void rebuildPhoneContact(String reason) {
      FlashimLog.logInfo("lib.contact", "rebuildPhoneContact pre reason:" + reason);
      ContactExecutor.getInstance().execute(new Runnable() {
        @Override
        public void run() {
          // Set on the executor thread inside the task and restored to true after the final notify
          // call.
          complete = false;

          FlashimLog.logInfo("lib.contact", "rebuildPhoneContact run, " + reason);

          // Readers see empty collections from here until rebuildCache refills them.
          PhoneContactCache.this.clearCaches();
          PhoneContactCache.this.rebuildCache(reason);
          // This notification comes on top of the two refresh messages that doBuildCache posts.
          ContactManager.getInstance().getPhoneContactObservable().notifyContactsUpdated();

          complete = true;
          FlashimLog.logError(TAG, "rebuild contact finish.");
        }
      });
    }
  };

  private PhoneContactCache() {
  }

  /**
   * Carries the reason for the next rebuild; the field is volatile because scheduleRebuild may
   * write it from any thread while handleMessage reads it on the main looper.
   */
  static class CacheHandler extends android.os.Handler {
    protected volatile String reason = "";

    public CacheHandler(Looper looper) {
      super(looper);
    }

    public void setReason(String reason) {
      this.reason = reason;
    }
  }

  /**
   * Lazy singleton: the outer null check avoids locking once the instance exists, and the inner
   * check stops two threads that both saw null from each creating one.
   */
  public static PhoneContactCache getInstance() {
    if (instance == null) {
      synchronized (PhoneContactCache.class) {
        if (instance == null) {
          instance = new PhoneContactCache();
        }
      }
    }
    return instance;
  }

  /**
   * Resets the match manager as well as emptying every local collection.
   */
  public void reset() {
    ContactMatchManager.getInstance().reset();
    clearCaches();
  }

  /**
   * Empties all seven collections, including extraValues, which is not passed to the match
   * manager, so only putExtraValue fills it again.
   */
  public void clearCaches() {
    contacts.clear();
    contactsByNumber.clear();
    contactsByAccountId.clear();
    contactsByContactId.clear();
    recommendContacts.clear();
    extraValues.clear();
    accountIds.clear();
  }

  /**
   * A call made while isBuilding is true logs and returns without building, leaving the
   * collections as they are.
   */
  public void rebuildCache(String reason) {
    if (isBuilding) {
      FlashimLog.logError("lib.contact",
          "buildRecommendDataCache running , please check code, reason:" + reason);
      return;
    }
    isBuilding = true;
    doBuildCache(reason);
    isBuilding = false;
  }

  /**
   * Only normalizes the number through the match manager; nothing is stored here.
   */
  public String getStoredValue(final String value) {
    return ContactMatchManager.getInstance().normalizeNumber(value);
  }

  /**
   * Builds in two phases over the same collections. refreshContacts loads them and the UI is told
   * at once. Then runMatch runs, the collections are cleared, and collectContacts fills them
   * again, followed by a second friend refresh and UI message. Between the phases readers see the
   * first load, and right after clearCaches they see nothing.
   */
  private void doBuildCache(String reason) {
    if (!TextUtils.isEmpty(reason)) {
      FlashimLog.logError("lib.contact", "buildCache:" + reason);
    }
    // Picked per build from the current account, so after an account switch and a rebuild the
    // later writes go to the new account's database.
    database = ContactDatabaseHelper.getDatabase(ContactConfig.currentAccount);

    long currentTime = System.currentTimeMillis();
    ContactMatchManager manager = ContactMatchManager.getInstance();
    manager.refreshContacts(contacts, recommendContacts, accountIds, contactsByNumber,
        contactsByAccountId, contactsByContactId);

    long loadDataSpend = System.currentTimeMillis();
    FlashimLog.logInfo(TAG, "loadDataFast spend:" + (loadDataSpend - currentTime));

    // These run after the first load and before matching.
    ContactManager.getInstance().notifyCacheComplete();
    FriendDataCache.getInstance().refreshFriendInfo();

    Message notifyUIMsg = handler.obtainMessage(MSG_NOTIFY_CONTACT_UI_REFRESH);
    handler.sendMessage(notifyUIMsg);
    manager.runMatch(reason);

    // The first-phase contents are dropped here, so collectContacts receives empty collections.
    clearCaches();
    manager.collectContacts(contacts, recommendContacts, accountIds, contactsByNumber,
        contactsByAccountId, contactsByContactId);
    FriendDataCache.getInstance().refreshFriendInfo();

    Message notifyUIMsgRefresh = handler.obtainMessage(MSG_NOTIFY_CONTACT_UI_REFRESH);
    handler.sendMessage(notifyUIMsgRefresh);

    // loadDataSpend marks the end of the first phase, so this log times matching plus collection.
    long loadDataOver = System.currentTimeMillis();
    FlashimLog.logInfo(TAG, "loadData spend:" + (loadDataOver - loadDataSpend));
  }

  /**
   * A null or empty list returns before any work; the recording itself runs on the contact
   * executor.
   */
  public void sendInviteSms(final ArrayList<String> numbers) {
    if (CollectionUtil.isEmpty(numbers)) {
      return;
    }
    ContactExecutor.getInstance().execute(() -> recordInviteSms(numbers));
  }

  /**
   * 每次批量更新10条数据
   */
  private static final int PAGE_SIZE = 10;

  /**
   * Writes the send-SMS status in pages of PAGE_SIZE, then flags the matching models in the
   * all-contacts list.
   */
  private void recordInviteSms(ArrayList<String> numbers) {
    // Ceiling of size divided by PAGE_SIZE: 23 numbers give 22/10+1 = 3 pages, [0,10), [10,20) and
    // [20,23), while 10 numbers give one page; sendInviteSms has already ruled out an empty list.
    int pageCount = (numbers.size() - 1) / PAGE_SIZE + 1;
    for (int i = 0; i < pageCount; i++) {
      // The last page ends at numbers.size(), so a short final page does not run past the list.
      if (i == (pageCount - 1)) {
        //最后一页分区
        ContactRepository.getInstance().updateSendSmsStatus(numbers.subList(i * PAGE_SIZE
            , numbers.size()));
      } else {
        ContactRepository.getInstance().updateSendSmsStatus(numbers.subList(i * PAGE_SIZE
            , (i + 1) * PAGE_SIZE));
      }
    }
    for (PhoneContactModel contact : contacts) {
      // contains compares exact strings, so a number written differently from the model's
      // getNumber is not flagged.
      if (numbers.contains(contact.getNumber())) {
        contact.setSendInviteSMS(true);
      }
    }
  }

  /**
   * Returns a copy, so callers can change the list without touching the cache; the models inside
   * are the same objects.
   */
  public List<PhoneContactModel> getAllPhoneContact() {
    return new ArrayList<>(contacts);
  }

  /**
   * Returns the cached list itself, not a copy, and null for an empty key or an unknown account
   * id.
   */
  public List<PhoneContactModel> getContactsByAccountId(String key) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    return contactsByAccountId.get(key);
  }

  /**
   * A non-numeric or null id is caught and yields null, as does an unknown id. Blank numbers are
   * skipped, so a contact with none gives an empty array.
   */
  public String[] getNumbersByContactId(String contactId) {
    try {
      long id = Long.valueOf(contactId);
      List<PhoneContactModel> contactList = contactsByContactId.get(id);
      if (contactList != null) {
        List<String> numbers = Lists.newArrayList();
        for (PhoneContactModel contact : contactList) {
          String number = contact.getNumber();
          if (!TextUtils.isEmpty(number)) {
            numbers.add(number);
          }
        }
        return numbers.toArray(new String[0]);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public List<PhoneContactModel> getContactsByNumber(String key) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    return contactsByNumber.get(key);
  }

  public List<String> getAccountIds(String key) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    return accountIds.get(key);
  }

  /**
   * Stores the given list by reference; an empty key is ignored.
   */
  public void putAccountIds(String key, List<String> accountIds) {
    if (!TextUtils.isEmpty(key)) {
      PhoneContactCache.this.accountIds.put(key, accountIds);
    }
  }

  /**
   * Uses the first model stored under the contact id; returns null for unknown or unparsable ids.
   */
  public String getContactName(String contactId) {
    try {
      long id = Long.valueOf(contactId);
      List<PhoneContactModel> contactList = contactsByContactId.get(id);
      if (contactList != null && contactList.size() > 0) {
        PhoneContactModel contact = contactList.get(0);
        return contact.getName();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void putExtraValue(String key, String value) {
    extraValues.put(key, value);
  }

  /**
   * Any parse failure, including a null string, returns false.
   */
  public boolean hasContactId(String contactId) {
    try {
      long id = Long.parseLong(contactId);
      return contactsByContactId.containsKey(id);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Copy of the recommendation list; getUnifiedRecommendContacts returns the same thing.
   */
  public List<PhoneContactModel> getAllRecommendContact() {
    return new ArrayList<>(recommendContacts);
  }

  public List<PhoneContactModel> getUnifiedRecommendContacts() {
    return getAllRecommendContact();
  }

  /**
   * 先按联系人id查找，找不到再按account id查找
   */
  private List<PhoneContactModel> getContactListForKey(String key) {
    List<PhoneContactModel> list = null;
    try {
      // A digits-only key is tried as a contact id first: "42" looks up contact 42 and falls back
      // to the account-id map if that list is missing or empty. An empty key, or a digit string
      // too long for a long, makes Long.valueOf throw, so the result is null and account ids are
      // not tried.
      List<PhoneContactModel> contactList = TextUtils.isDigitsOnly(key) ? contactsByContactId.get(Long.valueOf(key)) : null;
      if (contactList != null && contactList.size() > 0) {
        // The copy gives callers a stable list, but its models are the cached objects, so setters
        // on them change the cache.
        list = new CopyOnWriteArrayList<>(contactList);
      } else {
        // An unknown account id passes null to the copy constructor, which throws; the catch then
        // leaves the result null.
        list = new CopyOnWriteArrayList<>(contactsByAccountId.get(key));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  /**
   * Only NumberFormatException is caught here, unlike the other id lookups.
   */
  public PhoneContactModel[] getContactsArrayByContactId(String key) {
    try {
      long id = Long.valueOf(key);
      List<PhoneContactModel> contactList = contactsByContactId.get(id);
      if (contactList != null && contactList.size() > 0) {
        return contactList.toArray(new PhoneContactModel[0]);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return null;
  }

  public void updateStarStatus(final String contactId, final String contactNumber,
      final boolean star, int fromType) {
    List<PhoneContactModel> list = getContactListForKey(contactId);
    if (list == null || list.isEmpty()) {
      FlashimLog.logDebug(TAG,
          "update star field is failed because not found contact [" + contactId + "] in cache");
      return;
    }
    final List<Long> contactIds = new ArrayList<>();
    for (PhoneContactModel model : list) {
      // With an empty contactNumber, every model for the key is updated; otherwise only models
      // whose number equals it.
      if (TextUtils.isEmpty(contactNumber) || contactNumber.equals(model.getNumber())) {
        model.setStar(star);
        contactIds.add(model.getContactId());
      }
    }

    // The refresh is posted before the database write is queued, so the screen shows the in-memory
    // change even if the write is skipped.
    Message msg = handler.obtainMessage(MSG_NOTIFY_CONTACT_UI_REFRESH);
    handler.sendMessage(msg);

    TaskRunner.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        // Skips the write when no build has opened a database yet.
        if (database == null || database.userDao() == null) {
          return;
        }
        database.userDao().updateFriendStatus(star, contactIds, contactNumber);
      }
    });
  }

  /**
   * 删除好友后将其联系人重新加入推荐列表
   */
  public void deleteFriendContacts(final List<String> accountIds) {
    if (accountIds == null || accountIds.isEmpty()) {
      FlashimLog.logDebug(TAG, "delete friend failed because account id list is empty");
      return;
    }
    // Removes from the caller's own list every account id already recommended, so the argument is
    // modified: [a, b] with a already recommended becomes [b].
    for (PhoneContactModel model : recommendContacts) {
      if (accountIds.contains(model.getAccountId())) {
        accountIds.remove(model.getAccountId());
      }
    }

    // Only the first cached model of each remaining account id is added to the recommendations.
    for (String accountId : accountIds) {
      if (PhoneContactCache.this.contactsByAccountId.get(accountId) != null) {
        recommendContacts.add(contactsByAccountId.get(accountId).get(0));
      }
    }

    logRecommendCache("deleteFriendContact");

    TaskRunner.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        if (database == null || database.userDao() == null) {
          return;
        }
        // Receives the pruned list, so ids that were already recommended are left out of the
        // database update.
        database.userDao().updateStarFlags(false, true, accountIds);
      }
    });

    Message msg = handler.obtainMessage(MSG_NOTIFY_CONTACT_UI_REFRESH);
    handler.sendMessage(msg);
  }


  /**
   * 添加好友后更新本地缓存
   */
  public void addFriendContacts(final List<String> accountIds) {
    if (accountIds == null || accountIds.isEmpty()) {
      FlashimLog.logDebug(TAG, "add friend failed because account id list is empty");
      return;
    }

    // Account ids with no cached models are skipped; the rest are still processed.
    for (String accountId : accountIds) {
      // removeAll matches by equals and removes the models from the all-contacts and
      // recommendation lists, while the number, account-id and contact-id maps still hold them.
      List<PhoneContactModel> models = PhoneContactCache.this.contactsByAccountId.get(accountId);
      if (models == null || models.isEmpty()) {
        continue;
      }
      contacts.removeAll(models);
      recommendContacts.removeAll(models);
    }

    logRecommendCache("addFriendContact");

    TaskRunner.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        if (database == null || database.userDao() == null) {
          return;
        }
        // The database update gets every id passed in, including those skipped above.
        database.userDao().updateStarFlags(true, false, accountIds);
      }
    });

    Message msg = handler.obtainMessage(MSG_NOTIFY_CONTACT_UI_REFRESH);
    handler.sendMessage(msg);
  }


  /**
   * 更新备注并刷新ui
   */
  public void updateAlias(String key, final String alias, int fromType) {
    final List<Long> contactIds = new ArrayList<>();
    // A null list stops here; an empty list still posts the refresh and queues the database write.
    List<PhoneContactModel> list = getContactListForKey(key);
    if (list == null) {
      return;
    }
    for (PhoneContactModel model : list) {
      model.setAlias(alias);
      contactIds.add(model.getContactId());
    }

    Message msg = handler.obtainMessage(MSG_NOTIFY_CONTACT_UI_REFRESH);
    handler.sendMessage(msg);

    TaskRunner.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        if (database == null || database.userDao() == null) {
          return;
        }
        // The write is keyed by the original key string, not by the collected contact ids.
        database.userDao().updateAlias(alias, key);
      }
    });
  }

  /**
   * Registers on ContactsContract.Data with descendants, so a change to any data row triggers
   * onChange. Unregistering has no guard and clears the flag.
   */
  public void registerContactObserver(boolean register) {
    if (register) {
      if (observerRegistered) {
        FlashimLog.logDebug("lib.contact", "do not register contactObserver many times.");
        return;
      }
      ContentResolver resolver = AppContextHolder.getAPPContext().getContentResolver();
      resolver.registerContentObserver(ContactsContract.Data.CONTENT_URI, true, contactObserver);
      observerRegistered = true;
    } else {
      ContentResolver resolver = AppContextHolder.getAPPContext().getContentResolver();
      resolver.unregisterContentObserver(contactObserver);
      observerRegistered = false;
    }
  }

  /**
   * Dumps the name and account id of each recommended contact at debug level.
   */
  private void logRecommendCache(String from) {
    if (recommendContacts == null) {
      return;
    }
    String tag = "CACHE_LOG_TAG";
    FlashimLog.logDebug(tag, "start from " + from + " ----------");
    FlashimLog.logDebug(tag, "cache size:" + recommendContacts.size());
    for (PhoneContactModel model : recommendContacts) {
      FlashimLog.logDebug(tag,
          "contact:*_name:" + model.getName() + "_accid:" + model.getAccountId());
    }
    FlashimLog.logDebug(tag, "end from " + from + " ----------");
  }

  private static final int REBUILD_DELAY = 500;
  private static final String REASON_CONTACT_OBSERVER = "contact_match_by_contact_oberver";

  /**
   * Removes any pending rebuild before posting a new one 500 ms out, so rapid calls collapse into
   * one rebuild that carries the last reason.
   */
  public void scheduleRebuild(String reason) {
    FlashimLog.logError("lib.contact", "rebuild:" + reason);
    handler.removeMessages(MSG_REBUILD_CONTACT);
    handler.setReason(reason);
    handler.sendEmptyMessageDelayed(MSG_REBUILD_CONTACT, REBUILD_DELAY);
  }
}
