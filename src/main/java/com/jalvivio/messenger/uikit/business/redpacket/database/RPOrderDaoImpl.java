/*
 * Maps RPOrderEntity to rp_debug_table and back. insert binds the entity fields to SQL parameters
 * by position. getAllOrders copies cursor columns into new entities. formatTime is never written
 * or read here.
 */
package com.jalvivio.messenger.uikit.business.redpacket.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class RPOrderDaoImpl implements RPOrderDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<RPOrderEntity> __insertionAdapterOfRPOrderEntity;
  public RPOrderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRPOrderEntity = new EntityInsertionAdapter<RPOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new autoincrement id. A
        // nonzero id replaces the row that has it. For example, a fresh entity with id 0 becomes a
        // new row, while an entity read back with id 7 and inserted again overwrites row 7.
        return "INSERT OR REPLACE INTO `rp_debug_table`(`id`,`sign`,`redpacketId`,`orderId`,`receivedAccid`,`amount`,`message`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RPOrderEntity value) {
        // Parameter positions 1 to 8 follow the column order of the query above.
        stmt.bindLong(1, value.getId());
        if (value.getSign() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSign());
        }
        if (value.getRedpacketId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRedpacketId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderId());
        }
        if (value.getReceivedAccid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReceivedAccid());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAmount());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessage());
        }
        stmt.bindLong(8, value.getTime());
      }
    };
  }

  @Override
  public void insert(RPOrderEntity... entities) {
    __db.beginTransaction();
    try {
      // All entities go in one transaction. If any insert throws, none of them are kept.
      __insertionAdapterOfRPOrderEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RPOrderEntity> getAllOrders() {
    // Highest id first, which is the most recently inserted row. With no rows the result is an
    // empty list.
    final String _sql = "SELECT * FROM rp_debug_table order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("sign");
      final int _cursorIndexOfRedpacketId = _cursor.getColumnIndexOrThrow("redpacketId");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfReceivedAccid = _cursor.getColumnIndexOrThrow("receivedAccid");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<RPOrderEntity> _result = new ArrayList<RPOrderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RPOrderEntity _item;
        _item = new RPOrderEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSign;
        _tmpSign = _cursor.getString(_cursorIndexOfSign);
        _item.setSign(_tmpSign);
        final String _tmpRedpacketId;
        _tmpRedpacketId = _cursor.getString(_cursorIndexOfRedpacketId);
        _item.setRedpacketId(_tmpRedpacketId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpReceivedAccid;
        _tmpReceivedAccid = _cursor.getString(_cursorIndexOfReceivedAccid);
        _item.setReceivedAccid(_tmpReceivedAccid);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query object are released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
