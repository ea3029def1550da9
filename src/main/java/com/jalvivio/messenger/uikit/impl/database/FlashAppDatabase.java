package com.jalvivio.messenger.uikit.impl.database;

import android.arch.persistence.room.RoomDatabase;

import com.jalvivio.messenger.uikit.business.push.history.PushHistoryDao;

/**
 * SQLITE database
 *
 */
public abstract class FlashAppDatabase extends RoomDatabase {
    /**
     * Room supplies these abstract accessors; each returns the DAO type in its signature, whatever
     * the method is called.
     */
    public abstract RedPacketCheckerDao todoMessageDao();
    public abstract FlashAppDao sessionDao();
    public abstract TodoMsgDao accountDao();
    public abstract SystemMessageDao cacheDao();
    public abstract PushHistoryDao pushRecordDao();
    public abstract AlipayRegisterDao alipayRegisterDao();
    public abstract BrowseHistoryDao browseHistoryDao();
}
