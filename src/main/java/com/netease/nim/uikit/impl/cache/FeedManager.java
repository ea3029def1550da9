/*
 * Saves a browse-history record asynchronously. saveBrowseHistory hands the entity to
 * TaskExecutor, whose task inserts it through the browse-history DAO of the current account's
 * database and logs the returned id.
 */
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.database.BrowseHistoryEntity;
import com.netease.nim.uikit.impl.database.FlashAppDBHelper;

import smartisan.cloud.im.executor.TaskExecutor;
import smartisan.cloud.im.log.ImLogger;

public class FeedManager {
    private static final String TAG = FeedManager.class.getSimpleName();

    public static void saveBrowseHistory(final BrowseHistoryEntity entity) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The account is read when the task runs, not when saveBrowseHistory is called.
                long id = FlashAppDBHelper.getInstance(NimUIKit.getAccount()).browseHistoryDao().addRecord(entity);
                ImLogger.debug(TAG, "saveBrowseHistory id:" + id);
            }
        });
    }

}
