/*
 * Keeps an in-memory view of the signed-in user's friends: a set of friend accounts without
 * blacklisted ones or the user's own account, and a map from account to Friend. buildFriendCache
 * fills both once from ImApi. observeFriendEvents(true) registers NIM observers that then keep
 * both in step with friend, blacklist and mute changes and forward each change to ContactManager's
 * relation observable. Newly added friends are matched against recommended phone contacts on
 * TaskRunner to push star flags and aliases to the server, and syncFriendLevels pushes friend
 * levels as the "fl" extension key.
 */
package com.jalvivio.messenger.contact.cache;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.business.base.AppStateUtils;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.contact.databases.ContactDatabaseHelper;
import com.jalvivio.messenger.contact.databases.FlashAppContactDatabase;
import com.jalvivio.messenger.contact.databases.user.UserEntity;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.contact.provider.ContactManager;
import com.im.api.ApiResult;
import com.im.api.Callback2;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import smartisan.cloud.im.executor.TaskRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;

public class FriendDataCache {
    /**
     * Copy-on-write so observer threads can add and remove entries while others iterate, as
     * refreshFriendInfo does.
     */
    private Set<String> friendAccounts = new CopyOnWriteArraySet<>();
    /**
     * Includes blacklisted friends, since blacklist changes only touch friendAccounts.
     */
    private Map<String, Friend> friendMap = new ConcurrentHashMap<>();
    /**
     * Set only after a non-empty friend list was loaded, so a null or empty result lets the next
     * buildFriendCache call try again.
     */
    private volatile boolean built = false;
    /**
     * Reassigned from ContactDatabaseHelper for the current account on each
     * updateRecommendContacts run.
     */
    private FlashAppContactDatabase database;

    /**
     * Invoked once the background recommend-contact pass ends, including its early exit when no
     * user DAO is available.
     */
    interface FriendSyncCallback {
        void onFinished();
    }

    public static FriendDataCache getInstance() {
        return SingletonHolder.instance;
    }

    public void clear() {
        clearCache();
    }

    static class SingletonHolder {
        static final FriendDataCache instance = new FriendDataCache();
    }

    /**
     * Synchronized with clearCache, so a clear cannot interleave with a half-finished build.
     */
    public synchronized void buildFriendCache() {
        if (built) {
            return;
        }

        // load friend accounts of myself
        List<Friend> friends = ImApi.getInstance().getFriends();
        if (friends == null) {
            return;
        }

        List<String> accounts = new ArrayList<>();
        for (Friend f : friends) {
            // The map is filled before the blacklist and own-account filters, so getFriend still
            // finds those accounts.
            friendMap.put(f.getAccount(), f);
            accounts.add(f.getAccount());
        }

        if (accounts.isEmpty()) {
            return;
        }

        // remove black list users
        accounts.removeAll(ImApi.getInstance().getBlackList());

        // remove myself account
        accounts.remove(ContactConfig.currentAccount);
        // Example: friends A, B and the user's own account with B blacklisted leave only A in
        // friendAccounts, while the map holds all three.
        friendAccounts.addAll(accounts);
        built = true;

        FlashimLog.debug("lib.contact", "build FriendDataCache completed, friends count = " + friendAccounts.size());
    }

    /**
     * Feeds both the local contact display name and the NIM user name of each friend to
     * SpeechManager; getFriendName yields null when NIM has no user info.
     */
    public void refreshFriendInfo() {
        for (String account : friendAccounts) {
            SpeechManager.getInstance().addWord(ContactManager.getInstance().getContactProvider().getDisplayName(account));
            SpeechManager.getInstance().addWord(getFriendName(account));
        }
    }

    private String getFriendName(String account) {
        UserInfo info = ContactManager.getInstance().getNimUserInfoProvider().getUserInfo(account);
        if (info != null) {
            return info.getName();
        }

        return null;
    }

    private synchronized void clearCache() {
        friendAccounts.clear();
        friendMap.clear();
        built = false;
    }

    /**
     * Returns a new list with the own account appended last, so its size is getMyFriendCounts plus
     * one.
     */
    public List<String> getMyFriendAccounts() {
        List<String> result = new ArrayList<>(friendAccounts.size() + 1);
        result.addAll(friendAccounts);
        result.add(ContactConfig.currentAccount);
        return result;
    }

    public int getMyFriendCounts() {
        return friendAccounts.size();
    }

    public Friend getFriend(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        return friendMap.get(account);
    }

    /**
     * Returns 0 when the friend, its extension or the "fl" key is missing, and also when the
     * stored value is not an Integer.
     */
    public int getFriendLevel(String account) {
        Friend target = getFriend(account);
        if (target == null || target.getExtension() == null || target.getExtension().get("fl") == null) {
            return 0;
        }

        try {
            return (Integer) target.getExtension().get("fl");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Asks ImApi rather than the local set, so the answer does not depend on buildFriendCache
     * having run; the user's own account counts as a friend.
     */
    public boolean isFriend(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        } else {
            return account.equals(ContactConfig.currentAccount) || ImApi.getInstance().isMyFriend(account);
        }
    }

    /**
     * Additions and updates are applied to the cache on the notifying thread. Deletions and all
     * relation notifications wait until updateRecommendContacts has finished on TaskRunner.
     */
    private Observer<FriendChangedNotify> friendChangedObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(final FriendChangedNotify notify) {
            List<Friend> addedOrUpdatedFriends = notify.getAddedOrUpdatedFriends();
            final List<String> accounts = new ArrayList<>(addedOrUpdatedFriends.size());
            // Kept apart from accounts because updateRecommendContacts removes entries from
            // accounts in the background, while listeners must still hear about every changed
            // friend.
            final List<String> changedAccounts = new ArrayList<>(addedOrUpdatedFriends.size());
            final List<String> deletedAccounts = notify.getDeletedFriends();
            for (Friend f : addedOrUpdatedFriends) {
                String addedFriendAccount = f.getAccount();
                // Blacklisted accounts are skipped so they do not re-enter friendAccounts through
                // this observer.
                if (ImApi.getInstance().isInBlackList(addedFriendAccount)) {
                    continue;
                }

                // 对每一个新增或更新的好友, 确认当前的好友列表中存在该用户, 如果不存在, 则认为该用户已经被删除好友, 过滤该通知
                if (!FriendDataCache.getInstance().isFriend(addedFriendAccount)) {
                    FlashimLog.warn("lib.contact", "update friend after friend is removed, ignore account: " + addedFriendAccount);
                    continue;
                }

                changedAccounts.add(addedFriendAccount);
                friendMap.put(f.getAccount(), f);
                accounts.add(addedFriendAccount);
            }

            if (!accounts.isEmpty()) {
                friendAccounts.addAll(accounts);
                FlashimLog.debug("lib.contact", "on add friends:" + accounts);
            }

            // Called even when nothing was added, so deletions in the same notice are still
            // handled through the callback.
            updateRecommendContacts(accounts, new FriendSyncCallback() {
                @Override
                public void onFinished() {
                    if (!changedAccounts.isEmpty()) {
                        ContactManager.getInstance().getRelationChangedObservable().notifyFriendsAdded(changedAccounts);
                        ContactManager.getInstance().getContactProvider().onFriendsUpdated(changedAccounts);
                    }

                    // Deleted accounts leave both the set and the map, unlike blacklisting, which
                    // keeps the map entry.
                    if (!deletedAccounts.isEmpty()) {
                        friendAccounts.removeAll(deletedAccounts);
                        for (String deletedAccount : deletedAccounts) {
                            friendMap.remove(deletedAccount);
                        }
                        FlashimLog.debug("lib.contact", "on delete friends:" + deletedAccounts);
                        ContactManager.getInstance().getContactProvider().onFriendsDeleted(deletedAccounts);
                        ContactManager.getInstance().getRelationChangedObservable().notifyFriendsRemoved(deletedAccounts);
                    }
                }
            });


        }
    };


    private Observer<BlackListChangedNotify> blackListObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify notify) {
            List<String> added = notify.getAddedAccounts();
            List<String> removed = notify.getRemovedAccounts();
            if (!added.isEmpty()) {
                friendAccounts.removeAll(added);
                FlashimLog.debug("lib.contact", "on add users to black list:" + added);
                ContactManager.getInstance().getRelationChangedObservable().notifyBlacklistChanged(added);

                // remove recent contacts for black list user
                for (String account : added) {
                    // Also removes the P2P recent-contact session with each newly blacklisted
                    // account.
                    NIMClient.getService(MsgService.class).deleteRecentContact2(account,
                            SessionTypeEnum.P2P);
                }
            }

            if (!removed.isEmpty()) {
                // An account returns to friendAccounts only if ImApi still reports it as a friend.
                for (String account : removed) {
                    if (ImApi.getInstance().isMyFriend(account)) {
                        friendAccounts.add(account);
                    }
                }
                FlashimLog.debug("lib.contact", "on remove users from black list:" + removed);
                ContactManager.getInstance().getRelationChangedObservable().notifyBlacklistChanged(removed);
            }
        }
    };


    /**
     * Only forwards the single affected account; no cache state changes.
     */
    private Observer<MuteListChangedNotify> muteListObserver = new Observer<MuteListChangedNotify>() {
        @Override
        public void onEvent(MuteListChangedNotify notify) {
            String account = notify.getAccount();
            ContactManager.getInstance().getRelationChangedObservable().notifyMuteChanged(Collections.singletonList(account));
        }
    };

    /**
     * Pass true to start receiving changes and false to stop; all three observers are toggled
     * together with the same flag.
     */
    public void observeFriendEvents(boolean register) {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteListObserver, register);
    }

    /**
     * Mutates the caller's list: accounts already stored in the account's database with user
     * status 1 are removed before matching.
     */
    private void updateRecommendContacts(final List<String> accounts, final FriendSyncCallback callback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<PhoneContactModel> recommendContacts = PhoneContactCache.getInstance().getUnifiedRecommendContacts();
                database = ContactDatabaseHelper.getDatabase(ContactConfig.currentAccount);
                if (database.userDao() == null) {
                    callback.onFinished();
                    return;
                }
                List<String> oldAccounts = new ArrayList<>();
                for (UserEntity user : database.userDao().findUsersByStatus(1)) {
                    oldAccounts.add(user.getAccountId());
                }
                accounts.removeAll(oldAccounts);
                for (String acc : accounts) {
                    // Each remaining account is compared by account id with every recommended
                    // contact. A match pushes the star flag and any non-empty alias to the server,
                    // then is removed so later accounts scan fewer entries.
                    Iterator<PhoneContactModel> iterator = recommendContacts.iterator();
                    while (iterator.hasNext()) {
                        PhoneContactModel contact = iterator.next();
                        if (TextUtils.equals(contact.getAccountId(), acc)) {
                            String alias = contact.getAlias();
                            boolean isStar = contact.isStar();
                            FlashimLog.verbose("FriendDataCache", "account=" + contact.getAccountId() + "alias=" + alias + ";isstar=" + isStar);
                            if (isStar) {
                                updateStarRelation(acc);
                            }
                            if (!TextUtils.isEmpty(alias)) {
                                updateAlias(acc, alias);
                            }
                            iterator.remove();
                        } else {
                            FlashimLog.verbose("FriendDataCache", "updateRecommendContact: accounts are not equal ->" + contact.getContactId() + ":" + acc);
                        }
                    }
                }

                // The callback runs on the TaskRunner thread, so the deletion handling in
                // friendChangedObserver runs there too.
                callback.onFinished();
            }
        });
    }

    /**
     * Does nothing for a null or empty map or while logged out; otherwise the upload runs on
     * TaskRunner.
     */
    public void syncFriendLevels(Map<String, Integer> levels, String source, boolean isUIThread) {
        if (levels != null && !levels.isEmpty() && AppStateUtils.isLoggedIn()) {
            TaskRunner.getInstance().execute(() -> {

                uploadFriendLevels(levels, isUIThread, source);
            });
        }
    }

    private void uploadFriendLevels(Map levels, boolean isUIThread, String source) {
        for (Map.Entry entry : (Set<Map.Entry>) levels.entrySet()) {
            // A level is uploaded only when the cached level is 0 or isUIThread is true. Example:
            // with a cached level of 2 and a new value of 3, the entry is skipped when isUIThread
            // is false and uploaded when it is true.
            if (getFriendLevel((String) entry.getKey()) == 0 || isUIThread) {
                Integer value = (Integer) entry.getValue();
                // A value of 0 is never sent, even when the upload is forced.
                if (value == 0) {
                    FlashimLog.info("FriendDataCache", " not sync friend leveral for CLEAR");
                } else updateFriendExtension((String) entry.getKey(), "fl", entry.getValue(), new FriendLevelCallback((String) entry.getKey(), (Integer) entry.getValue(), source));
            } else {
                FlashimLog.info("FriendDataCache", " not sync friend leveral to server:  " + (String) entry.getKey() + " - " + entry.getValue());
            }
        }
    }

    /**
     * Copies the friend's current extension first and overwrites only key, so other keys such as
     * "st" and "fl" survive each update; a friend missing from the cache gets a map holding just
     * this key.
     */
    private static void updateFriendExtension(final String account, final String key, final
    Object value, Callback2<ApiResult<Void>> callback) {
        Map<String, Object> extension = new HashMap<>();
        Friend friend = FriendDataCache.getInstance().getFriend(account);
        if (friend != null && friend.getExtension() != null) {
            extension.putAll(friend.getExtension());
        }
        extension.put(key, value);
        ImApi.getInstance().updateFriendExtension(account, extension, callback);
    }

    private void updateStarRelation(String accid) {
        Map<String, Object> map = new HashMap<>();
        // Sends "st" = 1 merged into the friend's existing extension.
        map.put("st", 1);
        Map<FriendFieldEnum, Object> params = new HashMap<>();
        params.put(FriendFieldEnum.EXTENSION, map);
        // Failures are only logged; the cached Friend is not changed here.
        updateFriendExtension(accid, "st", 1, result -> logStarUpdateResult(result));
    }

    private static void logStarUpdateResult(ApiResult result) {
        if (!result.isSuccess()) {
            FlashimLog.warn("FriendDataCache", "update star relation from recommend fail" + " code=" + result.getCode());
        }
    }

    private void updateAlias(String accId, String alias) {
        // A failure of the alias update is only logged.
        ImApi.getInstance().updateFriendAlias(accId, alias, result -> logAliasUpdateResult(result));
        Map<FriendFieldEnum, Object> aliasParams = new HashMap<>();
        aliasParams.put(FriendFieldEnum.ALIAS, alias);
    }

    private static void logAliasUpdateResult(ApiResult result) {
        if (!result.isSuccess()) {
            FlashimLog.warn("FriendDataCache", "update alias from recommend fail" + " code=" + result.getCode());
        }
    }

    /**
     * Raw Callback2 whose call method casts the result to ApiResult before handling it.
     */
    public static class FriendLevelCallback implements Callback2 {
        String account;
        Integer level;
        String source;

        @Override
        public void call(Object result) {
            onLevelUpdated((ApiResult) result);
        }

        public FriendLevelCallback(String account, Integer level, String source) {
            this.account = account;
            this.level = level;
            this.source = source;
        }

        public void onLevelUpdated(ApiResult<Void> result) {
            if (result.isSuccess()) {
                // On success, listeners are told the account was added and the count changed, and
                // then the level flag is set.
                ContactManager.getInstance().getRelationChangedObservable().notifyFriendsAdded(Arrays.asList(account));
                ContactManager.getInstance().getRelationChangedObservable().notifyCountChanged(100);
                // Only level 2 sets the flag; any other level, or null, clears it. Example: level
                // 2 gives isClear false, level 1 gives true.
                boolean isClear = level == null || level != 2;
                ImApi.getInstance().updateFriendLevelFlag(account, isClear, null);
            } else {
                FlashimLog.warn("FriendDataCache", "update leveral relation from recommend fail" + " code=" + result.getCode());
            }
            // Posted for success and failure alike, with source in the event's account slot, so
            // subscribers filter with isAccount(source).
            EventBus.getDefault().post(new RelationUpdateEvent(source, result.getCode()));
        }
    }


}
