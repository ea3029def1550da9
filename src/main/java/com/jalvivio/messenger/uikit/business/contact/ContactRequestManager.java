package com.jalvivio.messenger.uikit.business.contact;

import android.support.annotation.NonNull;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.libcommonutil.log.LogUtils;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.message.MaxVersionMessage;
import com.jalvivio.message.FriendRecord;
import com.jalvivio.message.MessageItem;
import com.jalvivio.message.FriendRecordPageResponse;
import com.jalvivio.message.MessageItemPageResponse;
import com.jalvivio.message.RecordSnapshot;
import com.jalvivio.message.RecordUpdate;
import com.jalvivio.message.VersionInfo;

import com.jalvivio.message.MaxVersion;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.SimpleContactItem;
import com.jalvivio.messenger.uikit.business.session.model.MessageSessionOptions;
import com.jalvivio.messenger.uikit.impl.cache.SystemMessageCache;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.executor.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps friend requests and team join requests in memory, stores them through SystemMessageCache,
 * and tracks the unread count. Remote fetches page until the server reports done.
 */
public class ContactRequestManager {
    private static final String TAG = "h";
    GuideNavigator remoteApi = null;
    private List<SystemMessageRecord> records;
    private Map<String, SystemMessageRecord> pendingRecords;
    private Comparator<SystemMessageRecord> updateTimeComparator;
    private boolean hasNimMessages = false;
    /**
     * Written on worker and callback threads and read through getUnreadCount, so it is volatile.
     */
    private volatile int unreadCount = 0;

    private static ContactRequestManager instance;

    private boolean friendRequestsDone = false;
    private boolean teamRequestsDone = false;

    public ContactRequestManager() {
        remoteApi = new GuideNavigator();
        // This copy-on-write list only lasts until loadLocalRecords replaces it with the list the
        // cache returns.
        records = new CopyOnWriteArrayList<>();
        initComparator();
    }

    public void reload(RequestCallback callback) {
        // Runs on a pool thread, so the callback's onSuccess is called off the main thread.
        ThreadPoolUtils.execute(() -> loadLocalRecords(callback));
    }

    private void loadLocalRecords(RequestCallback callback) {
        this.records = SystemMessageCache.getAllMessage();
        hasNimMessages = CollectionUtil.isNotEmpty(SystemMessageCache.getNimMessage());
        LogUtils.debug(TAG, "select DB size = " + records.size() + "\n" + records.toString());
        // With no stored records, both saved versions go back to 0, the done flags reset and the
        // cache is cleared. pendingRecords is then not rebuilt and keeps its earlier value,
        // possibly null.
        if (CollectionUtil.isEmpty(records)) {
            // 清除缓存
            MessengerPrefs.saveLong("KEY_NEW_FRIEND_VERSION", 0L);
            MessengerPrefs.saveLong("KEY_TEAM_REQUEST_VERSION", 0L);
            this.teamRequestsDone = false;
            this.friendRequestsDone = false;
            SystemMessageCache.clearSystemMessages();
        } else {
            buildPendingMap();
        }
        // Hide first so hidden records are neither delivered nor counted as unread.
        hideReadRecords(records);
        updateUnreadCount(records);
        if (callback != null) {
            callback.onSuccess(records);
        } else {
            postContactChanged();
        }
        // The same callback is passed on, so it gets onSuccess again for every remote page of both
        // fetches.
        refreshAll(callback);
    }

    //创建待上传的corner mark map集合
    private void buildPendingMap() {
        pendingRecords = new HashMap<>();
        sortById();
        for (SystemMessageRecord record : records) {
            if (record.getVersion() == -1L) {
                pendingRecords.put(keyOf(record), record);
            }
        }
    }

    /**
     * Sorts records by descending messageId. The TreeSet treats equal ids as one element, so
     * records that share a messageId collapse to a single entry.
     */
    private void sortById() {
        TreeSet treeSet = new TreeSet(new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                SystemMessageRecord system1 = (SystemMessageRecord) object1;
                SystemMessageRecord system2 = (SystemMessageRecord) object2;
                if (system1 != null && system2 != null) {
                    if (system1.getMessageId() > system2.getMessageId()) {
                        return -1;
                    } else {
                        return system1.getMessageId() == system2.getMessageId() ? 0 : 1;
                    }
                }
                return 1;

            }
        });

        treeSet.addAll(records);
        records.clear();
        records.addAll(treeSet);
    }

    @NonNull
    private String keyOf(SystemMessageRecord record) {
        return record.isTidEmpty() ? record.getFromAccount() + record.getTargetId()
                : record.getFromAccount() + record.getTid();
    }


    private void postContactChanged() {
        MessageSessionOptions options = new MessageSessionOptions();
        options.setEnabled(true);
        EventBus.getDefault().post(options);
    }

    /**
     * Each successful page triggers the next request until getIsDone is true. The callback sees
     * every page, and that page may be null or empty. An error ends the chain.
     */
    public void fetchNewFriendRequests(RequestCallback callback) {
        remoteApi.fetchNewFriendRecords(new UserCallback<FriendRecordPageResponse>() {
            @Override
            public void onError(int errorCode, String message) {
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }

            @Override
            public void onSuccess(FriendRecordPageResponse response) {
                List<FriendRecord> records = response.getItemsList();
                LogUtils.debug(TAG, "select getNewFriendRecords" + (records == null ? "0" : String.valueOf(records.size())));
                if (CollectionUtil.isNotEmpty(records)) {
                    mergeNewFriendRecords(records);
                }
                if (callback != null) {
                    callback.onSuccess(records);
                }
                // The flag is set after the callback runs. The team fetch sets its flag before its
                // callback.
                friendRequestsDone = response.getIsDone();
                if (!friendRequestsDone) {
                    fetchNewFriendRequests(callback);
                }
            }
        });

    }

    public void fetchTeamJoinRequests(RequestCallback callback) {
        remoteApi.fetchTeamJoinRequestRecords(new UserCallback<MessageItemPageResponse>() {
            @Override
            public void onError(int errorCode, String message) {
                if (callback == null) {
                    return;
                }
                callback.onError(message, errorCode);
            }

            @Override
            public void onSuccess(MessageItemPageResponse response) {
                List<MessageItem> records = response.getItemsList();
                LogUtils.debug(TAG, "select getTeamJoinRequestRecords" + (records == null ? "0" : String.valueOf(records.size())));
                if (CollectionUtil.isNotEmpty(records)) {
                    mergeTeamRecords(records);
                }
                teamRequestsDone = response.getIsDone();
                if (callback != null) {
                    callback.onSuccess(records);
                }
                if (!teamRequestsDone) {
                    fetchTeamJoinRequests(callback);
                }
            }
        });

    }

    /**
     * Delete status 4 is saved only after the remote call succeeds. The record stays in records,
     * and hideReadRecords does not filter status 4.
     */
    public void deleteRecord(SystemMessageRecord cornerMark, RequestCallback callback) {
        remoteApi.deleteRecord(cornerMark, new UserCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo deleteRecordResponse) {
                cornerMark.setDeleteStatus(4);
                SystemMessageCache.saveMessage(cornerMark);
                if (callback == null) {
                    return;
                }
                callback.onSuccess(null);
            }
        });
    }


    /**
     * No null check here, so callback must be non-null. A record without tid is treated as a
     * friend request; otherwise it is a team request.
     */
    public void respondToRequest(SystemMessageRecord record, RequestCallback callback) {
        if (record.isTidEmpty()) {
            remoteApi.deleteFriendRequest(record, new UserCallback<VersionInfo>() {
                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(message, errorCode);
                }

                @Override
                public void onSuccess(VersionInfo response) {
                    removeLocal(record);
                    callback.onSuccess(null);
                }
            });
        } else {
            remoteApi.deleteTeamRequest(record, new UserCallback<MaxVersion>() {
                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(message, errorCode);
                }

                @Override
                public void onSuccess(MaxVersion response) {
                    removeLocal(record);
                    callback.onSuccess(null);
                }
            });
        }
    }

    /**
     * The record is kept in storage with delete status 2 instead of being removed, so
     * hideReadRecords drops it on every later load.
     */
    public void removeLocal(SystemMessageRecord cornerMark) {
        records.remove(cornerMark);
        cornerMark.setDeleteStatus(2);
        SystemMessageCache.saveMessage(cornerMark);
    }


    public void addFriend(final SystemMessageRecord cornerMark, RequestCallback callback) {
        remoteApi.updateFriendRequest(cornerMark.getFromAccount(), "", 3,
                cornerMark.getFriendLevel(), new UserCallback<RecordUpdate>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        if (callback == null) {
                            return;
                        }
                        callback.onError(message, errorCode);
                    }

                    @Override
                    public void onSuccess(RecordUpdate response) {
                        // The record returned by the server is merged, so local state takes its
                        // fields.
                        FriendRecord frd = response.getRecord();
                        List<FriendRecord> records = new ArrayList<>(1);
                        records.add(frd);
                        mergeNewFriendRecords(records);
                        if (callback == null) {
                            return;
                        }
                        callback.onSuccess(null);
                    }

                });
    }

    public void sendFriendRequest(final String toAccId, final int categoryId, final String tid,
                                  final String message, RequestCallback callback) {
        remoteApi.sendFriendRequest(toAccId, categoryId, tid, message, new UserCallback<RecordSnapshot>() {
            @Override
            public void onError(int errorCode, String message) {
                if (callback == null) {
                    return;
                }
                callback.onError(message, errorCode);
            }

            @Override
            public void onSuccess(RecordSnapshot response) {
                // A null callback also skips the merge and the change event, not only the
                // notification.
                if (callback == null) {
                    return;
                }
                callback.onSuccess(null);
                FriendRecord frd = response.getRecord();
                List<FriendRecord> records = new ArrayList<>(1);
                records.add(frd);
                mergeNewFriendRecords(records);
                postContactChanged();
            }
        });
    }


    /**
     * A known record is updated in place and the incoming copy is saved. Unknown records are saved
     * in one batch and appended, then the list is filtered and recounted.
     */
    private void mergeTeamRecords(List<MessageItem> incomingRecords) {
        List<SystemMessageRecord> newSystemMessages = new ArrayList<>(incomingRecords.size());
        for (MessageItem record : incomingRecords) {
            SystemMessageRecord incoming = new SystemMessageRecord(record);
            SystemMessageRecord existing = findExisting(incoming);
            if (existing != null) {
                existing.copyFrom(incoming);
                SystemMessageCache.saveMessage(incoming);
            } else {
                newSystemMessages.add(incoming);
            }
        }
        SystemMessageCache.saveSystemMessages(newSystemMessages);
        records.addAll(newSystemMessages);
        hideReadRecords(records);
        updateUnreadCount(records);
    }

    public void setAcceptState(SystemMessageRecord record, boolean accept) {
        if (accept) {
            record.setType(4);
        } else {
            record.setType(5);
        }
        SystemMessageCache.saveMessage(record);
    }


    public void markHandled(SystemMessageRecord record) {
        record.setType(3);
        SystemMessageCache.saveMessage(record);
    }

    /**
     * Same merge as mergeTeamRecords, plus two things. The existing id is copied onto the incoming
     * record before saving. Friend levels other than 1 are collected from records with vt 3 and
     * keyed by the receiving account.
     */
    private void mergeNewFriendRecords(List<FriendRecord> incomingRecords) {
        List<SystemMessageRecord> newSystemMessages = new ArrayList<>(incomingRecords.size());
        Map<String, Integer> accountLevel = new HashMap<>();

        for (FriendRecord frd : incomingRecords) {
            if (frd.getVt() == 3 && frd.getFriendLevel() != 1) {
                accountLevel.put(frd.getToAccId(), frd.getFriendLevel());
            }
            SystemMessageRecord incoming = new SystemMessageRecord(frd);
            SystemMessageRecord existing = findExisting(incoming);
            if (existing != null) {
                existing.copyFrom(incoming);
                // Gives the saved copy the id of the record it replaces.
                incoming.setId(existing.getId());
                SystemMessageCache.saveMessage(incoming);
            } else {
                newSystemMessages.add(incoming);
            }
        }

        SystemMessageCache.saveSystemMessages(newSystemMessages);
        records.addAll(newSystemMessages);
        hideReadRecords(records);
        updateUnreadCount(records);
        // Called even when accountLevel is empty. The false flag is passed through as given.
        AppContextHolder.getContactProvider().updateFriendLevels(accountLevel, ContactRequestManager.class.getSimpleName(),
                false);

    }

    /**
     * Linear scan that returns the first isSameEntity match, so a merge of m records over n costs
     * n*m comparisons.
     */
    public SystemMessageRecord findExisting(SystemMessageRecord other) {
        if (CollectionUtil.isEmpty(records)) {
            return null;
        }
        for (SystemMessageRecord mark : records) {
            if (other.isSameEntity(mark)) {
                return mark;
            }
        }
        return null;
    }

    /**
     * Returns a sorted copy, so callers can change it without touching records.
     */
    public synchronized List<SystemMessageRecord> getLocalData() {

        List<SystemMessageRecord> localRecords = new ArrayList<>(records);
        sortByUpdatedTime(localRecords);
        return localRecords;
    }

    /**
     * Removes from the given list: records with delete status 2, and the user's own type-2 friend
     * requests. When NIM messages exist, it also removes the pending record stored under the same
     * key, which may be a different object from the one being checked. Removal happens after the
     * loop, so the list is not changed while it is being iterated.
     */
    private void hideReadRecords(List<SystemMessageRecord> records) {
        String selfAccount = AppContextHolder.getAccount();
        List<SystemMessageRecord> deletedRecords = new ArrayList<>();
        for (SystemMessageRecord record : records) {
            if (hasNimMessages && pendingRecords != null && pendingRecords.containsKey(keyOf(record))) {
                deletedRecords.add(pendingRecords.get(keyOf(record)));
            }
            if (2 == record.getDeleteStatus()) {
                deletedRecords.add(record);
            } else if (record.getFromAccount().equals(selfAccount) && record.getType() == 2 && record
                    .isTidEmpty()) {
                deletedRecords.add(record);
            }
        }
        records.removeAll(deletedRecords);
    }

    public void syncToServer(final List<SystemMessageRecord> readRecords) {
        // A failure is ignored. Success triggers a full refresh that posts the change event once
        // per returned page.
        remoteApi.syncReadStatus(readRecords, new UserCallback<MaxVersionMessage>() {
            @Override
            public void onError(int errorCode, String message) {
            }

            @Override
            public void onSuccess(MaxVersionMessage response) {
                refreshAll(new RequestCallback() {
                    @Override
                    public void onSuccess(List response) {
                        MessageSessionOptions options = new MessageSessionOptions();
                        options.setEnabled(true);
                        EventBus.getDefault().post(options);
                    }

                    @Override
                    public void onError(String message, int type) {

                    }
                });
            }
        });
    }

    // newest first
    private void sortByUpdatedTime(List<SystemMessageRecord> records) {
        Collections.sort(records, updateTimeComparator);
    }

    private void initComparator() {
        updateTimeComparator = new Comparator<SystemMessageRecord>() {
            @Override
            public int compare(SystemMessageRecord record1, SystemMessageRecord record2) {
                if (record1 != null && record2 != null) {
                    if (record1.getUpdatedTime() > record2.getUpdatedTime()) {
                        return -1;
                    } else {
                        return ((record1.getUpdatedTime() == record2.getUpdatedTime()) ? 0 : 1);
                    }
                }
                return 1;
            }
        };
    }

    /**
     * Resets both done flags, then starts the friend and team fetches without waiting for each
     * other. The callback receives pages from both, interleaved.
     */
    public void refreshAll(RequestCallback callback) {
        friendRequestsDone = false;
        teamRequestsDone = false;
        fetchNewFriendRequests(callback);
        fetchTeamJoinRequests(callback);
    }

    /**
     * 上传没有同步消息
     */
    public void uploadUnsynced() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<SystemMessageRecord> unSyncedRecords = new ArrayList<>();
                for (SystemMessageRecord cm : records) {
                    if (cm.isAlreadyRead()) {
                        continue;
                    }
                    unSyncedRecords.add(cm);
                }
                if (CollectionUtil.isEmpty(unSyncedRecords)) {
                    return;
                }
                syncToServer(unSyncedRecords);
            }
        });
    }

    public static ContactRequestManager getInstance() {
        if (instance == null) {
            synchronized (ContactRequestManager.class) {
                if (instance == null) {
                    instance = new ContactRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * When memory is empty, reads straight from the cache and applies the same hiding and order.
     * Read or deleted records get no item.
     */
    public List<ContactItem> buildItems(SearchKeyword keyword) {
        List<ContactItem> items = new ArrayList<>();
        List<SystemMessageRecord> list = getLocalData();
        if (CollectionUtil.isEmpty(list)) {
            list = SystemMessageCache.getAllMessage();
            hideReadRecords(list);
            sortByUpdatedTime(list);
        }
        for (SystemMessageRecord record : list) {
            if (record.isAlreadyRead() || record.isDeleted()) {
                continue;
            }
            ContactItem item = new SimpleContactItem(null, 15);
            item.setGroupId("^");
            item.setExpansionData(record);
            // Senders are queued per item and fetched in one batch by the flush after the loop.
            FriendRequestActionHelper.getInstance(AppContextHolder.getContext()).addPendingUser(item);
            items.add(item);
        }
        FriendRequestActionHelper.getInstance(AppContextHolder.getContext()).flushPendingUsers();
        return items;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * A null or empty list sets the count to 0.
     */
    public void updateUnreadCount(List<SystemMessageRecord> records) {
        if (CollectionUtil.isEmpty(records)) {
            unreadCount = 0;
            return;
        }
        int count = 0;
        for (SystemMessageRecord cm : records) {
            if (!cm.isAlreadyRead()) {
                count++;
            }
        }
        unreadCount = count;
    }

    public interface RequestCallback {
        void onError(String message, int type);

        void onSuccess(List response);
    }
}
