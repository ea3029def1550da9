/*
 * Stores browse-history records in the browse_history table through Room. The constructor builds
 * one insert adapter and one delete adapter on the shared database. addRecord and deleteRecord
 * each run their adapter inside a transaction. getRecordById runs a raw query and maps each cursor
 * row back into an entity. Inserts use INSERT OR REPLACE, and item_id is the key in the table that
 * BrowseHistoryEntity.getCreateSQL defines, so storing the same item again overwrites the earlier
 * row instead of adding a second one.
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

public class BrowseHistoryDao_Impl implements BrowseHistoryDao {
  /**
   * The database that both adapters, every transaction and every query in this class run against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBrowseHistoryEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBrowseHistoryEntity;

  public BrowseHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The eleven placeholders are numbered 1 to 11 in the column order listed in the query. bind
    // must use exactly these positions, or values land in the wrong columns.
    this.__insertionAdapterOfBrowseHistoryEntity = new EntityInsertionAdapter<BrowseHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `browse_history`(`title`,`summary`,`source`,`tag`,`url`,`cover_mode`,`cover_image_list`,`ad_id`,`group_id`,`item_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrowseHistoryEntity value) {
        // bindString does not accept null, so each nullable text column is bound explicitly as
        // NULL when its getter returns null.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSummary());
        }
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource());
        }
        if (value.getTag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTag());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        // Primitive long fields are bound directly and can never be null, which matches the NOT
        // NULL integer columns in the table definition.
        stmt.bindLong(6, value.getCoverMode());
        if (value.getCoverImageList() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverImageList());
        }
        stmt.bindLong(8, value.getAdId());
        stmt.bindLong(9, value.getGroupId());
        // item_id is the primary key, so under OR REPLACE a second insert with the same item_id
        // replaces the existing row.
        stmt.bindLong(10, value.getItem_id());
        stmt.bindLong(11, value.getTimestamp());
      }
    };
    // Deletion matches on item_id only, so the other fields of the entity passed in have no effect
    // on which row is removed.
    this.__deletionAdapterOfBrowseHistoryEntity = new EntityDeletionOrUpdateAdapter<BrowseHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `browse_history` WHERE `item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrowseHistoryEntity value) {
        stmt.bindLong(1, value.getItem_id());
      }
    };
  }

  @Override
  public long addRecord(BrowseHistoryEntity browseHistoryEntity) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the transaction back.
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. With item_id declared INTEGER PRIMARY KEY, the rowid
      // is item_id itself, so inserting an entity with item_id 42 returns 42.
      long _result = __insertionAdapterOfBrowseHistoryEntity.insertAndReturnId(browseHistoryEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(BrowseHistoryEntity browseHistoryEntity) {
    __db.beginTransaction();
    try {
      // handle runs the delete for this entity. If no row has a matching item_id, nothing is
      // removed and no exception is thrown.
      __deletionAdapterOfBrowseHistoryEntity.handle(browseHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BrowseHistoryEntity> getRecordById(long itemId) {
    // Returns every matching row. With item_id as the primary key this is at most one entity, and
    // the list is empty when the item was never stored.
    final String _sql = "select * FROM browse_history WHERE item_id = ?";
    // The query object comes from Room's pool and is sized for one argument. It is handed back in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfCoverMode = _cursor.getColumnIndexOrThrow("cover_mode");
      final int _cursorIndexOfCoverImageList = _cursor.getColumnIndexOrThrow("cover_image_list");
      final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("ad_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      // The list is pre-sized to the cursor's row count, so the loop does not grow it.
      final List<BrowseHistoryEntity> _result = new ArrayList<BrowseHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BrowseHistoryEntity _item;
        final String _tmpTitle;
        // getString yields null for a NULL text cell, so nullable columns come back as null
        // fields.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final long _tmpCoverMode;
        _tmpCoverMode = _cursor.getLong(_cursorIndexOfCoverMode);
        final String _tmpCoverImageList;
        _tmpCoverImageList = _cursor.getString(_cursorIndexOfCoverImageList);
        final long _tmpAdId;
        _tmpAdId = _cursor.getLong(_cursorIndexOfAdId);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        final long _tmpItem_id;
        _tmpItem_id = _cursor.getLong(_cursorIndexOfItemId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // The arguments follow the entity constructor's parameter order, which matches the column
        // order of the table.
        _item = new BrowseHistoryEntity(_tmpTitle,_tmpSummary,_tmpSource,_tmpTag,_tmpUrl,_tmpCoverMode,_tmpCoverImageList,_tmpAdId,_tmpGroupId,_tmpItem_id,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws. Without this, the
      // cursor stays open and the pooled query is never returned.
      _cursor.close();
      _statement.release();
    }
  }
}
