/*
 * Checks the per-account auto-download queue: ids are inserted with timestamps, read back through
 * an asynchronous callback ordered newest first, removed by id, and stored in a database file
 * named after the account. The database is released after each test so the next one opens it
 * again.
 */
package com.jalvivio.messenger.uikit.business.download.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The saved queue of attachments to download automatically: it is kept in the account's
 * database and handed back newest first; a removed message leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoDownloadDbManagerTest {

    @After
    public void tearDown() {
        // Releasing closes the database the manager holds, so each test starts without an open
        // one.
        AutoDownloadDbManager.releaseDatabase();
    }

    /**
     * Each try hands loadAllMessages a one-slot queue, waits up to 5 s for its list and returns it
     * once it has the expected size; after 50 tries the last list, possibly null or the wrong
     * size, is returned so the assertion reports it.
     */
    private static List<String> loadWhen(int size) throws InterruptedException {
        List<String> ids = null;
        for (int tries = 0; tries < 50; tries++) {
            BlockingQueue<List<String>> result = new ArrayBlockingQueue<>(1);
            AutoDownloadDbManager.loadAllMessages(result::add);
            ids = result.poll(5, TimeUnit.SECONDS);
            if (ids != null && ids.size() == size) {
                return ids;
            }
            Thread.sleep(100);
        }
        return ids;
    }

    @Test
    public void theQueueComesBackNewestFirstAndDropsARemovedMessage() throws Exception {
        AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        UIKitImpl.setAccount("alice");
        // Inserted out of time order, so the newest-first result must come from the timestamps,
        // not insertion order.
        AutoDownloadDbManager.insertMessage("old", 1_000L);
        AutoDownloadDbManager.insertMessage("newest", 3_000L);
        AutoDownloadDbManager.insertMessage("middle", 2_000L);

        assertEquals(Arrays.asList("newest", "middle", "old"), loadWhen(3));

        AutoDownloadDbManager.removeMessage("middle");
        List<String> left = loadWhen(2);
        assertEquals(Arrays.asList("newest", "old"), left);
        // With the account "alice", the file is auto_download_alice.db.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("auto_download_alice.db").exists());
    }
}
