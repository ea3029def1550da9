/*
 * Singleton front for the contact database. Each call fetches its DAOs through
 * ContactDatabaseHelper with ContactConfig.currentAccount, so that account must be set before the
 * first call after a reset. getFriendUsers, insertUser and the update methods run on the caller's
 * thread. fetchAvatar queries on ThreadPoolUtils and hands the answer back through HandlerUtils.
 * Insert exceptions in insertUserRow and updateAvatars are caught, logged and returned as null or
 * false.
 */
package com.jalvivio.messenger.contact.databases.dao;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.databases.ContactDatabaseHelper;
import com.jalvivio.messenger.contact.databases.FlashAppContactDatabase;
import com.jalvivio.messenger.contact.databases.user.UserAvatarEntity;
import com.jalvivio.messenger.contact.databases.user.UserEntity;
import com.jalvivio.messenger.contact.net.ContactConfig;

import java.util.List;

/**
 * 数据库repository
 */

public class ContactRepository {

    /**
     * Holder class: INSTANCE is created when getInstance first touches it, and class
     * initialisation makes that thread-safe without locking.
     */
    static class InstanceHolder {
        static final ContactRepository INSTANCE = new ContactRepository();
    }

    public static ContactRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取朋友列表, status为1为朋友
     *
     * @return 朋友详细信息
     */
    public List<UserEntity> getFriendUsers() {
        // A null return covers a missing DAO, no matching rows and a missing avatar DAO alike, so
        // callers can't tell an empty list from a failure.
        UserDao userDao = getUserDao();
        if (userDao == null) {
            return null;
        }
        List<UserEntity> result = userDao.findUsersByStatus(1);
        if (CollectionUtil.isEmpty(result)) {
            return null;
        }
        UserAvatarDao avatarDao = getAvatarDao();
        if (avatarDao == null) {
            return null;
        }
        // One avatar query per friend, keyed by the account id.
        for (UserEntity userEntity : result) {
            // 设置头像
            userEntity.setUserAvatarEntities(avatarDao.findAvatarsByAccid(userEntity.getAccountId()));
        }
        return result;
    }

    /**
     * 插入数据
     * @param userEntity 联系人
     */
    public UserEntity insertUser(UserEntity userEntity) {

        if (userEntity == null) {
            FlashimLog.logInfo("lib.contact", "insertUser userEntity null!");
            return null;
        }
        UserDao userDao = getUserDao();
        if (userDao == null) {
            return null;
        }
        // A row with the same account id is merged in. Its phoneContactId is reused, so the insert
        // targets that key. The stored phone number fills only an empty incoming one. A non-empty
        // stored display name always wins, a positive raw contact id is kept, and a star is never
        // cleared. For example, stored name "X" and number "555" with incoming name "Y" and no
        // number yields "X" and "555".
        UserEntity inDB = userDao.findUserByAccountId(userEntity.getAccountId());
        if (inDB != null) {
            userEntity.setPhoneContactId(inDB.getPhoneContactId());
            if (TextUtils.isEmpty(userEntity.getPhoneNumber()) && !TextUtils.isEmpty(inDB.getPhoneNumber())) {
                userEntity.setPhoneNumber(inDB.getPhoneNumber());
            }
            if (!TextUtils.isEmpty(inDB.getDisplayName())) {
                userEntity.setDisplayName(inDB.getDisplayName());
            }
            if (inDB.getRawContactId() > 0) {
                userEntity.setRawContactId(inDB.getRawContactId());
            }
            // 已有星标好友保留为星标好友
            if (inDB.isStar() && !userEntity.isStar()) {
                userEntity.setStar(true);
            }
        }
        Long id = insertUserRow(userDao, userEntity);
        // A null id means insertUserRow caught an exception; an id of 0 is also treated as
        // failure.
        if (id == null || id == 0) {
            FlashimLog.logDebug("lib.contact", "insertUser faild!");
            return null;
        }

        // 头像
        if (CollectionUtil.isNotEmpty(userEntity.getUserAvatarEntities())) {
            UserAvatarDao avatarDao = getAvatarDao();
            if (avatarDao == null) {
                return null;
            }
            List<Long> insertedAvatars = avatarDao.insertAvatars(userEntity.getUserAvatarEntities());
            if (CollectionUtil.isNotEmpty(insertedAvatars)) {
                FlashimLog.logInfo("lib.contact", "insertUser id:" + id + " ,insert avatar size:" + insertedAvatars.size());
            }
        }

        return userEntity;
    }

    /**
     * A null account id returns at once and the callback is never called.
     */
    public void fetchAvatar(final String accountId, final ResultCallback callback) {
        if (accountId == null) {
            return;
        }
        // The query runs on the pool so the caller's thread does not wait on the database.
        ThreadPoolUtils.execute(() -> queryAvatarUrl(callback, accountId));
    }

    /**
     * query db to fetch avatar
     *
     * @param callback cb
     * @param accountId account id
     */
    private void queryAvatarUrl(final ResultCallback callback, final String accountId) {
        // Without a callback the result has nowhere to go, so the query is skipped.
        if (callback == null) {
            return;
        }

        UserAvatarDao avatarDao = getAvatarDao();
        if (avatarDao == null) {
            // A missing DAO reports failure with an empty URL.
            notifyResult(callback, false, "");
            return;
        }

        // 数据库中查询当前用的头像
        final UserAvatarEntity avatar = avatarDao.findLatestAvatar(accountId);
        // findLatestAvatar returns the row with the greatest update_time. A missing row or empty
        // URL still counts as success, reported with "" as the URL.
        if (avatar != null && !TextUtils.isEmpty(avatar.getAvatarUrl())) {
            notifyResult(callback, true, avatar.getAvatarUrl());
            return;
        }
        notifyResult(callback, true, "");
    }

    private void notifyResult(final ResultCallback callback, final boolean success, final String avatarUrl) {
        // Delivery goes through HandlerUtils.post instead of running on the pool thread that did
        // the query.
        HandlerUtils.post(() -> deliverResult(callback, success, avatarUrl));
    }

    private static void deliverResult(final ResultCallback callback, final boolean success, final String avatarUrl) {
        if (callback != null) {
            // The third argument is always 0 here.
            callback.onResult(success, avatarUrl, 0);
        }
    }

    private Long insertUserRow(UserDao userDao, UserEntity userEntity) {
        try {
            // Any exception from the insert, such as a constraint failure, is logged and becomes
            // null for insertUser to check.
            return userDao.insertUser(userEntity);
        } catch(Exception e) {
            FlashimLog.logDebug("lib.contact", "insertUser failed:" + e.toString());
            return null;
        }
    }

    /**
     * 更新发送了sms的用户状态
     * @param phones 手机
     */
    public boolean updateSendSmsStatus(List<String> phones) {
        UserDao userDao = getUserDao();
        if (userDao == null) {
            return false;
        }
        // Sets the SMS flag to 1 on rows matching the phones; true is returned even when the count
        // is 0.
        int sms = userDao.updateSendSmsByPhones(1, phones);
        FlashimLog.logInfo("lib.contact", "updateUserSendSmsStatusByPhones count:" + sms);
        return true;
    }


    /**
     * 更新头像信息
     * @param userAvatarEntities 头像信息列表
     */
    public boolean updateAvatars(List<UserAvatarEntity> userAvatarEntities) {
        UserAvatarDao avatarDao = getAvatarDao();
        if (avatarDao == null) {
            return false;
        }
        try {
            // An empty id list is treated as failure, so an empty input list also returns false.
            List<Long> avatars = avatarDao.insertAvatars(userAvatarEntities);
            if (CollectionUtil.isEmpty(avatars)) {
                FlashimLog.logDebug("lib.contact", "updateAvatas faild!");
                return false;
            }
        } catch (Exception e) {
            FlashimLog.logDebug("lib.contact", "updateAvatas failed:" + e.toString());
            return false;
        }
        return true;
    }

    private UserAvatarDao getAvatarDao() {
        // getDatabase uses the account only when no instance exists, so after an account switch
        // without resetDatabase the old file is still used.
        FlashAppContactDatabase database = ContactDatabaseHelper.getDatabase(ContactConfig.currentAccount);
        UserAvatarDao avatarDao = database.avatarDao();
        if (avatarDao == null) {
            FlashimLog.logDebug("lib.contact", "checkAvatarDao avatarDao null!");
            return null;
        }
        return avatarDao;
    }

    private UserDao getUserDao() {
        FlashAppContactDatabase database = ContactDatabaseHelper.getDatabase(ContactConfig.currentAccount);
        UserDao userDao = database.userDao();
        if (userDao == null) {
            FlashimLog.logDebug("lib.contact", "checkUserDao userDao null!");
            return null;
        }
        return userDao;
    }

}
