/*
 * Implements the push history DAO against Room's RoomDatabase with hand-written SQL over the
 * push_history_entity table. Writes go through one EntityInsertionAdapter, built once in the
 * constructor and reused for every insert. Both reads run a fixed query without arguments, map
 * each cursor row into a PushHistoryEntity column by column, and release the cursor and pooled
 * statement in a finally block. Rows are ordered by created_at, ascending for the full list and
 * descending with limit 1 for the newest row.
 */
package com.jalvivio.messenger.uikit.business.push.history;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalvivio.messenger.uikit.business.push.PushHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryDaoImpl implements PushHistoryDao {
  /**
   * Database that all queries and transactions run against.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert adapter, created once in the constructor with the SQL and binding logic below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPushHistoryEntity;

  public PushHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushHistoryEntity = new EntityInsertionAdapter<PushHistoryEntity>(__db) {
      // INSERT OR REPLACE means a row that conflicts on a unique key overwrites the stored row
      // instead of failing.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `push_history_entity`(`id`,`type`,`account_id`,`created_at`,`updated_at`,`message_bodys`) VALUES (?,?,?,?,?,?)";
      }

      // Bind positions 1 to 6 must follow the column order in the INSERT statement above. A null
      // body string is bound as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, PushHistoryEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getAccountId());
        stmt.bindLong(4, value.getCreatedAt());
        stmt.bindLong(5, value.getUpdatedAt());
        if (value.getMessageBodys() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessageBodys());
        }
      }
    };
  }

  /**
   * Wraps the insert in a transaction. If setTransactionSuccessful is not reached because insert
   * threw, endTransaction rolls the write back.
   */
  @Override
  public void insert(PushHistoryEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPushHistoryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up each column index once before the loop. getColumnIndexOrThrow fails fast if the table
   * lacks a column. An empty table yields an empty list, not null.
   */
  @Override
  public List<PushHistoryEntity> getAll() {
    final String _sql = "select * FROM push_history_entity order by created_at asc";
    // Acquires a pooled statement with zero bound arguments. The finally block must release it so
    // it returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfMessageBodys = _cursor.getColumnIndexOrThrow("message_bodys");
      final List<PushHistoryEntity> _result = new ArrayList<PushHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PushHistoryEntity _item;
        _item = new PushHistoryEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpType;
        _tmpType = _cursor.getLong(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpMessageBodys;
        _tmpMessageBodys = _cursor.getString(_cursorIndexOfMessageBodys);
        _item.setMessageBodys(_tmpMessageBodys);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same column mapping as getAll, but it reads at most one row: the one with the largest
   * created_at.
   */
  @Override
  public PushHistoryEntity getLastMessage() {
    final String _sql = "select * FROM push_history_entity order by created_at desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfMessageBodys = _cursor.getColumnIndexOrThrow("message_bodys");
      final PushHistoryEntity _result;
      // moveToFirst is false when the table is empty, and the method then returns null.
      if (_cursor.moveToFirst()) {
        _result = new PushHistoryEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpType;
        _tmpType = _cursor.getLong(_cursorIndexOfType);
        _result.setType(_tmpType);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpMessageBodys;
        _tmpMessageBodys = _cursor.getString(_cursorIndexOfMessageBodys);
        _result.setMessageBodys(_tmpMessageBodys);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
