/*
 * Room implementation of UserAvatarDao over the user_avatar table. An insertion adapter binds
 * entity fields to an INSERT OR REPLACE statement, and two queries map cursor rows back into
 * UserAvatarEntity objects column by column. Each query acquires a pooled RoomSQLiteQuery and, in
 * finally, closes the cursor and releases the statement.
 */
package com.jalvivio.messenger.contact.databases.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalvivio.messenger.contact.databases.user.UserAvatarEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UserAvatarDaoImpl implements UserAvatarDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserAvatarEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserAvatarEntity;

  public UserAvatarDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 4 follow the column order in createQuery. A null id or accid is bound as
    // NULL, which the NOT NULL columns reject, so that insert throws.
    this.__insertionAdapterOfUserAvatarEntity =
        new EntityInsertionAdapter<UserAvatarEntity>(__db) {
          @Override
          public void bind(SupportSQLiteStatement stmt, UserAvatarEntity value) {
            if (value.getId() == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, value.getId());
            }
            if (value.getAvatarUrl() == null) {
              stmt.bindNull(2);
            } else {
              stmt.bindString(2, value.getAvatarUrl());
            }
            stmt.bindLong(3, value.getUpdateTime());
            if (value.getAccid() == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, value.getAccid());
            }
          }

          @Override
          public String createQuery() {
            // OR REPLACE makes an insert with an existing id overwrite the whole row, so
            // insertAvatars acts as an upsert by id.
            return "INSERT OR REPLACE INTO `user_avatar`(`id`,`avatar_url`,`update_time`,`accid`) VALUES (?,?,?,?)";
          }
        };
    // Deletes by primary key, binding only the id.
    this.__deletionAdapterOfUserAvatarEntity =
        new EntityDeletionOrUpdateAdapter<UserAvatarEntity>(__db) {
          @Override
          public void bind(SupportSQLiteStatement stmt, UserAvatarEntity value) {
            if (value.getId() == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, value.getId());
            }
          }

          @Override
          public String createQuery() {
            return "DELETE FROM `user_avatar` WHERE `id` = ?";
          }
        };
  }

  @Override
  public List<Long> insertAvatars(List<UserAvatarEntity> avatarEntities) {
    // The whole list goes in one transaction: if any row throws, endTransaction runs without
    // success and every row of the batch is rolled back.
    __db.beginTransaction();
    try {
      // Ids come back in input order; an empty input gives an empty list.
      List<Long> _result = __insertionAdapterOfUserAvatarEntity.insertAndReturnIdsList(avatarEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserAvatarEntity> findAvatarsByAccid(String accid) {
    final String _sql = "select * FROM user_avatar WHERE accid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null accid binds NULL, and "accid = NULL" matches no row in SQL, so the result is an empty
    // list.
    if (accid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if the select * result lacks a mapped column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfAccid = _cursor.getColumnIndexOrThrow("accid");
      // Presized with the row count, so the list is not grown while reading.
      final List<UserAvatarEntity> _result = new ArrayList<UserAvatarEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserAvatarEntity _item;
        _item = new UserAvatarEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatarUrl(_tmpAvatarUrl);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        _item.setAccid(_tmpAccid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the shared query pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserAvatarEntity findLatestAvatar(String accid) {
    // Newest row first by update_time; "limit 0,1" means offset 0, one row.
    final String _sql = "select * FROM user_avatar WHERE accid = ? order by update_time desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfAccid = _cursor.getColumnIndexOrThrow("accid");
      final UserAvatarEntity _result;
      // No matching row gives null, which ContactRepository reports as an empty URL.
      if(_cursor.moveToFirst()) {
        _result = new UserAvatarEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.setAvatarUrl(_tmpAvatarUrl);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        _result.setAccid(_tmpAccid);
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
