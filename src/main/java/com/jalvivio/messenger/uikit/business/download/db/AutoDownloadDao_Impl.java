/*
 * Runs the DAO operations against auto_download_table through the Room database it is given.
 * Insert and delete use Room entity adapters that bind each entity's fields. clear reuses one
 * shared prepared statement, and each write runs in its own transaction. getAllMessage reads every
 * row into new entities, newest time first.
 */
package com.jalvivio.messenger.uikit.business.download.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AutoDownloadDao_Impl implements AutoDownloadDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfAutoDownloadEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAutoDownloadEntity;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public AutoDownloadDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAutoDownloadEntity = new EntityInsertionAdapter<AutoDownloadEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with an existing id overwrite that row's time instead
                // of failing.
                return "INSERT OR REPLACE INTO `auto_download_table`(`id`,`time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AutoDownloadEntity value) {
                // A null id is bound as SQL NULL rather than skipped.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getTime());
            }
        };
        this.__deletionAdapterOfAutoDownloadEntity = new EntityDeletionOrUpdateAdapter<AutoDownloadEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone and time is ignored, so an entity with only its id
                // set is enough to delete.
                return "DELETE FROM `auto_download_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AutoDownloadEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete FROM auto_download_table";
                return _query;
            }
        };
    }

    @Override
    public void insert(AutoDownloadEntity... entities) {
        // All entities go into one transaction, so a failure on any of them leaves none written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAutoDownloadEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(AutoDownloadEntity... entities) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple returns the number of rows deleted, which is 0 when no id matched.
            _total += __deletionAdapterOfAutoDownloadEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The shared statement is acquired for this call and released in finally so it can be
        // reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<AutoDownloadEntity> getAllMessage() {
        // An empty table gives an empty list.
        final String _sql = "select * FROM auto_download_table order by time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up by name, so the column order returned by select * does not
            // matter.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final List<AutoDownloadEntity> _result = new ArrayList<AutoDownloadEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AutoDownloadEntity _item;
                _item = new AutoDownloadEntity();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
