/*
 * Implements the Room database for the auto-download queue: a single table keyed by message id,
 * with a time column. createOpenHelper builds the schema at version 1, checks a migrated schema
 * against the expected columns, and forwards create and open events to registered callbacks.
 * clearAllTables empties the table, and getDao hands out one shared DAO.
 */
package com.jalvivio.messenger.uikit.business.download.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AutoDownloadDB_Impl extends AutoDownloadDB {
    private volatile AutoDownloadDao _autoDownloadDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The hash written into room_master_table on create must equal the first hash passed to
        // RoomOpenHelper, which Room checks against the stored value on open.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the TEXT primary key, so each message has at most one row; time must not
                // be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `auto_download_table` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3c2dc2a7eede2d3a031fb3d733a9d2b0\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the data table is dropped; room_master_table stays in place.
                _db.execSQL("DROP TABLE IF EXISTS `auto_download_table`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered.
                if (AutoDownloadDB_Impl.this.mCallbacks != null) {
                    final int _size = AutoDownloadDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AutoDownloadDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored first so that the tracker setup and the callbacks below
                // see the open database.
                AutoDownloadDB_Impl.this.mDatabase = _db;
                AutoDownloadDB_Impl.this.internalInitInvalidationTracker(_db);
                if (AutoDownloadDB_Impl.this.mCallbacks != null) {
                    final int _size = AutoDownloadDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AutoDownloadDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected shape: id TEXT not null at primary-key position 1, time INTEGER not
                // null and outside the key, no foreign keys or indices. Any difference from the
                // table as read throws, so a migration that alters the columns fails on open.
                final HashMap<String, TableInfo.Column> _columnsAutoDownloadTable = new HashMap<>(2);
                _columnsAutoDownloadTable.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsAutoDownloadTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAutoDownloadTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesAutoDownloadTable = new HashSet<>(0);
                final TableInfo _infoAutoDownloadTable = new TableInfo("auto_download_table", _columnsAutoDownloadTable, _foreignKeysAutoDownloadTable, _indicesAutoDownloadTable);
                final TableInfo _existingAutoDownloadTable = TableInfo.read(_db, "auto_download_table");
                if (!_infoAutoDownloadTable.equals(_existingAutoDownloadTable)) {
                    throw new IllegalStateException("Migration didn't properly handle auto_download_table(com.jalvivio.messenger.uikit.business.download.db.AutoDownloadEntity).\n"
                            + " Expected:\n" + _infoAutoDownloadTable + "\n"
                            + " Found:\n" + _existingAutoDownloadTable);
                }
            }
        }, "3c2dc2a7eede2d3a031fb3d733a9d2b0", "c8ceee5356d785ef89cae8b40d301e88");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context)
                .name(config.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `auto_download_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint is forced. VACUUM runs only
            // outside a transaction, because SQLite does not allow VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Changes are tracked for auto_download_table only.
        return new InvalidationTracker(this, "auto_download_table");
    }

    @Override
    public AutoDownloadDao getDao() {
        // Double-checked locking on the volatile field builds one DAO per database instance.
        if (_autoDownloadDao != null) {
            return _autoDownloadDao;
        } else {
            synchronized(this) {
                if(_autoDownloadDao == null) {
                    _autoDownloadDao = new AutoDownloadDao_Impl(this);
                }
                return _autoDownloadDao;
            }
        }
    }
}
