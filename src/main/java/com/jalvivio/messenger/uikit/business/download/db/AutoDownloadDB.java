/*
 * Abstract Room database whose only accessor returns the auto-download DAO.
 */
package com.jalvivio.messenger.uikit.business.download.db;

import android.arch.persistence.room.RoomDatabase;

public abstract class AutoDownloadDB extends RoomDatabase {
    public abstract AutoDownloadDao getDao();
}
