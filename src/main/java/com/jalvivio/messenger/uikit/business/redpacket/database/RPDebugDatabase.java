/*
 * Room database whose only DAO is RPOrderDao.
 */
package com.jalvivio.messenger.uikit.business.redpacket.database;

import android.arch.persistence.room.RoomDatabase;

public abstract class RPDebugDatabase extends RoomDatabase {
    public abstract RPOrderDao getOrderDao();
}
