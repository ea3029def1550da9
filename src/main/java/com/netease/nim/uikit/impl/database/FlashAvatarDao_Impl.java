/*
 * Implements FlashAvatarDao over flash_user_avatar with an insertion adapter and a deletion
 * adapter, both built once in the constructor. Each write runs in its own transaction on the
 * shared database, and reads map cursor rows back into FlashAvatarEntity objects, setting the id
 * after construction.
 */
package com.netease.nim.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FlashAvatarDao_Impl implements FlashAvatarDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFlashAvatarEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFlashAvatarEntity;

  public FlashAvatarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlashAvatarEntity = new EntityInsertionAdapter<FlashAvatarEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns id 0 into NULL so AUTOINCREMENT picks a new id; for example, a fresh
        // entity with id 0 gets the next id, while one with id 5 replaces row 5 because of INSERT
        // OR REPLACE.
        return "INSERT OR REPLACE INTO `flash_user_avatar`(`id`,`avatar_url`,`update_time`,`accid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlashAvatarEntity value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as NULL explicitly; SQLite does not check a foreign key whose
        // child column is NULL, so a null accid passes even with foreign keys on.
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
    };
    this.__deletionAdapterOfFlashAvatarEntity = new EntityDeletionOrUpdateAdapter<FlashAvatarEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so an entity still holding id 0 matches no row written
        // through addAvatar, because nullif never stores 0.
        return "DELETE FROM `flash_user_avatar` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlashAvatarEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addAvatar(FlashAvatarEntity avatarEntity) {
    // If insert throws, for example on an accid missing from flash_user_profile while foreign keys
    // are on, setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlashAvatarEntity.insert(avatarEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAvatar(FlashAvatarEntity entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFlashAvatarEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FlashAvatarEntity> getAvatarsByAccount(String accid) {
    final String _sql = "select * FROM flash_user_avatar WHERE accid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // With a null accid the query compares accid = NULL, which is never true in SQL, so the result
    // is an empty list rather than the avatars that have no account.
    if (accid == null) {
      // binding type 1 marks the argument as NULL
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow fails at once if
      // the result lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfAccid = _cursor.getColumnIndexOrThrow("accid");
      final List<FlashAvatarEntity> _result = new ArrayList<FlashAvatarEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final FlashAvatarEntity _item;
        // The constructor takes accid, avatarUrl and updateTime but no id, so id is read and set
        // on the entity separately afterwards.
        _item = new FlashAvatarEntity(_tmpAccid,_tmpAvatarUrl,_tmpUpdateTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to the RoomSQLiteQuery pool in
      // finally, so both happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
