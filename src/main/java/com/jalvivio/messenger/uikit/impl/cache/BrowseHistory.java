/*
 * Saves a browse-history database entity on TaskRunner into the database of the account current
 * when the task runs, then logs the returned row id.
 */
package com.jalvivio.messenger.uikit.impl.cache;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper;
import smartisan.cloud.im.executor.TaskRunner;

/**
 * 浏览历史记录
 */

public class BrowseHistory {
    private static final String TAG = "d";

    /**
     * The parameter is fully qualified because its class shares the simple name BrowseHistory with
     * this one.
     */
    public static void saveBrowseHistory(final com.jalvivio.messenger.uikit.impl.database.BrowseHistory browseHistory) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long id = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).browseHistoryDao().insert(browseHistory);
                FlashimLog.log(TAG, "saveBrowseHistory id:" + id);
            }
        });
    }
}
