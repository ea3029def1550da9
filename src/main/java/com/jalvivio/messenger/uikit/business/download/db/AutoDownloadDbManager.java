/*
 * Holds one Room database for the auto-download queue and runs each queue operation on a new
 * background thread. getDatabase builds the database lazily, named after the account it is first
 * called with, and returns that instance until releaseDatabase clears it. The insert, remove,
 * clear and load helpers all use UIKitImpl's current account and return before their work is done.
 * loadAllMessages delivers the ids to its listener on the worker thread.
 */
package com.jalvivio.messenger.uikit.business.download.db;

import android.arch.persistence.room.Room;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import java.util.ArrayList;
import java.util.List;

public class AutoDownloadDbManager {
    private static volatile AutoDownloadDB instance = null;

    /**
     * The account matters only on the first call: u1 gives auto_download_u1.db. An empty account
     * logs a warning but still opens a database named with it.
     */
    public static synchronized AutoDownloadDB getDatabase(String account) {
        if (instance == null) {
            if (TextUtils.isEmpty(account)) {
                FlashimLog.warn("autoDownload", "获取数据库实例account为空");
            }
            // 每个用户对应一个数据库
            final String dbName = String.format("auto_download_%s.db", account);
            instance = Room.databaseBuilder(AppContextHolder.
                    getAPPContext(), AutoDownloadDB.class, dbName).build();
        }
        return instance;
    }

    public static synchronized void releaseDatabase() {
        // The next getDatabase call builds a new instance, for example for another account.
        instance = null;
    }

    public static void insertMessage(final String messageId, final long time) {
        // Each call starts its own thread, so the order in which several calls reach the database
        // is not fixed.
        new Thread() {
            @Override
            public void run() {
                FlashimLog.info("autoDownload", "insert message to db, messageId: " + messageId);
                final AutoDownloadEntity entity = new AutoDownloadEntity();
                entity.setId(messageId);
                entity.setTime(time);
                getDatabase(UIKitImpl.getAccount()).getDao().insert(entity);
            }
        }.start();
    }

    public static void removeMessage(final String messageId) {
        new Thread() {
            @Override
            public void run() {
                final AutoDownloadEntity entity = new AutoDownloadEntity();
                entity.setId(messageId);
                // Only the id is set, since the delete matches on id alone. A count of 0 means the
                // id was not queued.
                final int removeCount = getDatabase(UIKitImpl.getAccount()).getDao().delete(entity);
                if (removeCount != 0) {
                    FlashimLog.info("autoDownload", "remove message from db, messageId: " + messageId);
                }
            }
        }.start();
    }

    public static void clearMessages() {
        new Thread() {
            @Override
            public void run() {
                FlashimLog.info("autoDownload", "remove all message from db");
                getDatabase(UIKitImpl.getAccount()).getDao().clear();
            }
        }.start();
    }

    public static void loadAllMessages(final OnAllMessagesLoadedListener listener) {
        new Thread() {
            @Override
            public void run() {
                // The ids keep the DAO's newest-first order.
                List<AutoDownloadEntity> list = getDatabase(UIKitImpl.getAccount()).getDao().getAllMessage();
                List<String> result = new ArrayList<>();
                for (AutoDownloadEntity entity : list) {
                    result.add(entity.getId());
                }
                if (listener != null) {
                    listener.onLoadedAllMessage(result);
                }
            }
        }.start();
    }

    public interface OnAllMessagesLoadedListener {
        void onLoadedAllMessage(List<String> messageIds);
    }
}
