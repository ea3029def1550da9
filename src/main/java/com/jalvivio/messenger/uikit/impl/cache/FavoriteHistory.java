/*
 * Reads and writes favorite-history rows in the database of the account current at the time of
 * each operation. Inserts with sync true, and all removals, run on TaskRunner and return at once;
 * inserts with sync false and both queries run on the calling thread. A failed insert deletes the
 * same entity and prints the stack trace instead of propagating the error.
 */
package com.jalvivio.messenger.uikit.impl.cache;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.impl.database.FavoriteHistoryEntity;
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper;
import smartisan.cloud.im.executor.TaskRunner;

import java.util.List;

/**
 * 收藏历史记录
 */

public class FavoriteHistory {
    private static final String TAG = "c";

    public static void insertFavorite(final FavoriteHistoryEntity favorite, boolean sync) {
        if (sync) {
            TaskRunner.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The account is read inside run(), so a switch between queuing and
                        // execution writes to the new account's database.
                        FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).favoriteHistoryDao().insert(favorite);
                        FlashimLog.log(TAG, "insertFavoriteHistory success");
                    } catch (Exception e) {
                        // Catches any exception from insert and issues delete on the same entity;
                        // nothing is rethrown, so callers cannot tell the insert failed.
                        FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).favoriteHistoryDao().delete(favorite);
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).favoriteHistoryDao().insert(favorite);
                FlashimLog.log(TAG, "insertFavoriteHistory success");
            } catch (Exception e) {
                FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).favoriteHistoryDao().delete(favorite);
                e.printStackTrace();
            }
        }
    }

    public static void removeFavorite(final FavoriteHistoryEntity favorite) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).favoriteHistoryDao().delete(favorite);
                FlashimLog.log(TAG, "removeFavoriteHistory ");
            }
        });
    }

    public static void removeFavoriteByUrl(final String url) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).favoriteHistoryDao().removeByUrl(url);
                FlashimLog.log(TAG, "removeFavoriteHistory by url " + url);
            }
        });
    }

    /**
     * Returns the DAO result unchanged, so null is passed through to the caller; the size is
     * logged only when non-null.
     */
    public static List<FavoriteHistoryEntity> getFavoriteHistoryByUrl(String url) {
        List<FavoriteHistoryEntity> list = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).favoriteHistoryDao().findByUrl(url);
        FlashimLog.log(TAG, "getFavoriteHistory url:" + url);
        if (list != null) {
            FlashimLog.log(TAG, "getFavoriteHistory size:" + list.size());
        }
        return list;
    }

    /**
     * Same contract as getFavoriteHistoryByUrl, over all rows.
     */
    public static List<FavoriteHistoryEntity> getFavoriteHistory() {
        List<FavoriteHistoryEntity> list = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).favoriteHistoryDao().getAll();
        FlashimLog.log(TAG, "getFavoriteHistory ");
        if (list != null) {
            FlashimLog.log(TAG, "getFavoriteHistory size:" + list.size());
        }
        return list;
    }

}
