/*
 * Keeps an in-memory map from account id to FlashIMUserInfo. buildCache fills it from the current
 * account's friend users, and fetchUserInfo updates it one user at a time. A fetch runs in steps:
 * the remote profile lookup, a database insert on ContactExecutor, the map update, and then,
 * posted through HandlerUtils, the caller's callback and a user-info-changed notification.
 * getUserInfo reads only the map. reset empties the map and drops the database reference.
 */
package com.jalvivio.messenger.contact.cache;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.contact.databases.ContactDatabaseHelper;
import com.jalvivio.messenger.contact.databases.FlashAppContactDatabase;
import com.jalvivio.messenger.contact.databases.user.UserEntity;
import com.jalvivio.messenger.contact.databases.dao.ContactRepository;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.contact.net.ContactExecutor;
import com.jalvivio.messenger.contact.provider.ContactManager;
import com.google.common.collect.Lists;
import com.netease.nimlib.sdk.RequestCallback;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存bullet user信息的全局访问点，按账号缓存用户信息，远端更新后通知观察者。
 */
public class UserInfoCache {

    /**
     * The holder class is initialised on the first getInstance call, and JVM class-initialisation
     * rules make that creation happen exactly once.
     */
    static class SingletonHolder {
        static final UserInfoCache instance = new UserInfoCache();
    }

    public static UserInfoCache getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holds the database of the account that was current when buildCache last ran. reset sets it
     * to null.
     */
    private FlashAppContactDatabase database;
    // 全部用户信息的缓存映射
    private volatile Map<String, FlashIMUserInfo> accountUserMap = new ConcurrentHashMap<>();

    /**
     * Adds entries without clearing old ones, so users from an earlier build stay until reset. The
     * database lookup only acts as a guard: friend rows come from ContactRepository.
     */
    public void buildCache() {
        // 构建user信息缓存
        database = ContactDatabaseHelper.getDatabase(ContactConfig.currentAccount);
        if (database == null) {
            FlashimLog.logError("lib.contact", "BulletUserInfoCache buildCache mFlashAppDatabase null.");
            return;
        }
        // 只拿好友信息
        List<UserEntity> userEntities = ContactRepository.getInstance().getFriendUsers();
        // A null friend list leaves the map as it was and still logs the count.
        if (null != userEntities) {
            FlashimLog.logInfo("lib.contact", "BulletUserInfoCache buildCache userEntities:" + userEntities.size());
            // 构建好友缓存
            for (UserEntity userEntity : userEntities) {
                FlashIMUserInfo user = new FlashIMUserInfo(userEntity);
                // If two entities share an account id, the later one overwrites the earlier.
                accountUserMap.put(userEntity.getAccountId(), user);
            }
        }

        FlashimLog.logInfo("lib.contact", "buildCache completed, bullet users count = " + accountUserMap.size());
    }

    /**
     * 重置缓存
     */
    public void reset() {
        // 重置缓存
        clearCache();
    }

    /**
     * 从网络获取单个Bullet user信息
     */
    public void fetchUserInfo(final String account, final RequestCallback<FlashIMUserInfo> callback) {
        // A null or empty account returns at once and never calls the callback.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        AccountManager.getInstance().getProfileByAccid(account, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(final UserProfile profile) {
                // A null profile ends the request with neither onSuccess nor onFailed.
                if (null != profile) {
                    // 单个请求，返回单个结果，写入缓存
                    final UserEntity userEntity = new UserEntity(profile);
                    ContactExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // save in database
                            UserEntity savedEntity = ContactRepository.getInstance().insertUser(userEntity);
                            // Builds the user from the entity that insertUser returns, then copies
                            // the signature from the remote profile.
                            FlashIMUserInfo user = new FlashIMUserInfo(savedEntity);
                            user.setSignature(profile.getSignature());

                            // put in map
                            accountUserMap.put(account, user);
                            // The map is updated before this post, so the callback and observers
                            // read the new value from getUserInfo.
                            HandlerUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != callback) {
                                        callback.onSuccess(user);
                                    }
                                    // 通知用户信息变更
                                    List<String> users = Lists.newArrayList(account);
                                    ContactManager.getInstance().getUserInfoObservable().notifyUserInfoChanged(users);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                FlashimLog.logError("lib.contact", "getBulletUserProfileFromRemote code = " + errorCode + ", error: " + errorDesc);
                if (null != callback) {
                    callback.onFailed(errorCode);
                }
            }
        });
    }

    /**
     * 获取该用户的缓存信息，没有时返回null
     */
    public FlashIMUserInfo getUserInfo(String account) {
        // Returns null for a missing account and logs the request.
        if (TextUtils.isEmpty(account) || accountUserMap == null) {
            FlashimLog.logError("lib.contact", "getBulletUserInfo null, account = " + account + ", account2UserMap = " + accountUserMap);
            return null;
        }

        // 查内存缓存
        return accountUserMap.get(account);
    }

    /** private region **/
    private void clearCache() {
        // Dropping the database reference means getUserInfo returns null for every account until
        // buildCache or fetchUserInfo adds entries again.
        database = null;
        accountUserMap.clear();
    }
}
