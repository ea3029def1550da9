/*
 * Implements RPDebugDatabase for schema version 1 with a single table, rp_debug_table. The open
 * helper creates that table and Room's master table and validates the table after a migration. It
 * also starts the invalidation tracker when the database opens. The same class clears the table
 * and hands out one shared RPOrderDaoImpl.
 */
package com.jalvivio.messenger.uikit.business.redpacket.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class RPDebugDatabase_Impl extends RPDebugDatabase {
  private volatile RPOrderDao _rPOrderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id autoincrements, so rows inserted with a NULL id get increasing ids. getAllOrders
        // relies on this to sort newest first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rp_debug_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sign` TEXT, `redpacketId` TEXT, `orderId` TEXT, `receivedAccid` TEXT, `amount` TEXT, `message` TEXT, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the first hash passed to RoomOpenHelper below, or
        // opening the file fails the schema check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c345cf4d2c06fb98effdf05851c607c7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only rp_debug_table is dropped; the master table is kept.
        _db.execSQL("DROP TABLE IF EXISTS `rp_debug_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and invalidation tracker are set up before user callbacks run, so callbacks
        // can already use them.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, whether it is NOT NULL, and its position in the primary
        // key, with 0 meaning not in the key. Only id and time are NOT NULL, and id is the sole
        // key column.
        final HashMap<String, TableInfo.Column> _columnsRpDebugTable = new HashMap<String, TableInfo.Column>(8);
        _columnsRpDebugTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRpDebugTable.put("sign", new TableInfo.Column("sign", "TEXT", false, 0));
        _columnsRpDebugTable.put("redpacketId", new TableInfo.Column("redpacketId", "TEXT", false, 0));
        _columnsRpDebugTable.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0));
        _columnsRpDebugTable.put("receivedAccid", new TableInfo.Column("receivedAccid", "TEXT", false, 0));
        _columnsRpDebugTable.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsRpDebugTable.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsRpDebugTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRpDebugTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRpDebugTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRpDebugTable = new TableInfo("rp_debug_table", _columnsRpDebugTable, _foreignKeysRpDebugTable, _indicesRpDebugTable);
        final TableInfo _existingRpDebugTable = TableInfo.read(_db, "rp_debug_table");
        // Any difference in columns, foreign keys or indices from the expected table aborts the
        // open and reports both layouts.
        if (! _infoRpDebugTable.equals(_existingRpDebugTable)) {
          throw new IllegalStateException("Migration didn't properly handle rp_debug_table(com.jalvivio.messenger.uikit.business.redpacket.database.RPOrderEntity).\n"
                  + " Expected:\n" + _infoRpDebugTable + "\n"
                  + " Found:\n" + _existingRpDebugTable);
        }
      }
    }, "c345cf4d2c06fb98effdf05851c607c7", "06670bb888bf68f4a3aa20f43ab54896");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `rp_debug_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL file is checkpointed and the file is compacted only after the delete commits.
      // VACUUM is skipped while an enclosing transaction is still open, since SQLite refuses it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered on rp_debug_table are notified when it changes.
    return new InvalidationTracker(this, "rp_debug_table");
  }

  @Override
  public RPOrderDao getOrderDao() {
    // Double-checked locking on the volatile field, so concurrent callers share a single DAO
    // instance.
    if (_rPOrderDao != null) {
      return _rPOrderDao;
    } else {
      synchronized(this) {
        if(_rPOrderDao == null) {
          _rPOrderDao = new RPOrderDaoImpl(this);
        }
        return _rPOrderDao;
      }
    }
  }
}
