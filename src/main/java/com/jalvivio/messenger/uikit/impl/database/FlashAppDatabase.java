/*
 * Abstract Room database that callers reach only through its DAO accessors. The DAO
 * implementations shown take a RoomDatabase in their constructors and run every transaction and
 * query through it.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.arch.persistence.room.RoomDatabase;

import com.jalvivio.messenger.uikit.business.push.history.PushHistoryDao;

/**
 * SQLITE database
 *
 */
public abstract class FlashAppDatabase extends RoomDatabase {
    /**
     * Room supplies these abstract accessors, one for each DAO type.
     */
    public abstract RedPacketCheckerDao redPacketCheckerDao();
    public abstract FlashAppDao flashAppDao();
    public abstract TodoMsgDao todoMsgDao();
    public abstract SystemMessageDao favoriteHistoryDao();
    public abstract PushHistoryDao getPushHistoryDao();
    public abstract AlipayRegisterDao alipayRegisterDao();
    public abstract BrowseHistoryDao browseHistoryDao();
}
