/*
 * Stores FavoriteHistoryEntity objects in the favorite_history table and reads them back, using
 * Room's statement helpers over one RoomDatabase. The constructor builds every statement object
 * once. Writes bind an entity's 31 fields to numbered placeholders, in the exact order of the
 * column list, and run inside a transaction. Reads acquire a pooled query, walk the cursor and
 * rebuild one entity per row, sorted by version with the largest first. The SQL strings are plain
 * text, so a mismatch between a column list, its bind positions and the cursor mapping shows up
 * only at run time.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FavoriteHistoryDaoImpl implements SystemMessageDao {

  /**
   * Every adapter and shared statement below is created against this same database. The statements
   * they run therefore belong to the transaction that the calling write method opened on it.
   */
  private final RoomDatabase database;

  /**
   * Write path for insert(). INSERT OR REPLACE means that a new row colliding with a stored one on
   * a unique or primary key replaces the old row instead of making the insert fail.
   */
  private final EntityInsertionAdapter<FavoriteHistoryEntity> insertionAdapter;

  /**
   * Write path for update(). It rewrites every column of the row selected by favorite_id, and OR
   * ABORT makes a constraint violation stop the statement and throw.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteHistoryEntity> updateAdapter;

  /**
   * Write path for delete(). Only the entity's favorite_id is read, so the other fields of the
   * passed object have no effect on which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteHistoryEntity> deletionAdapter;

  /**
   * Shared statement behind removeByUrl(). acquire() hands out the compiled statement and
   * release() makes it available to the next call.
   */
  private final SharedSQLiteStatement deleteByUrlStatement;

  /**
   * Same 31-column insert as insertionAdapter, but with OR ABORT, so a row that conflicts on a key
   * makes the insert throw instead of replacing the stored row.
   */
  private final EntityInsertionAdapter<FavoriteHistoryEntity> insertOrAbortAdapter;

  /**
   * Shared statement that removes rows whose favorite_id equals its single argument, bound at
   * position 1.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Shared statement that removes rows whose message_id equals its single argument, bound at
   * position 1.
   */
  private final SharedSQLiteStatement deleteByMessageIdStatement;

  /**
   * Only creates the helper objects; each one's createQuery() supplies the SQL text that helper
   * runs.
   */
  public FavoriteHistoryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter =new EntityInsertionAdapter<FavoriteHistoryEntity>(database) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the placeholder numbers in bind(): the nth name is
        // bound at index n. For example, url is the 13th name, so bind() writes getUrl() at index
        // 13. There are 31 names and 31 question marks, so adding a column means extending both
        // lists and every bind() that uses them.
        return "INSERT OR REPLACE INTO `favorite_history`(`favorite_id`,`version`,`update_at`,`delete_status`,`session_type`,`message_type`,`message_id`,`create_at`,`send_at`,`origin_gid`,`origin_uid`,`text`,`url`,`thumbnai_url`,`width`,`height`,`size`,`duration`,`title`,`subtitle`,`latitude`,`longitude`,`name`,`card_id`,`type`,`reply_id`,`reply_message`,`message`,`cover_url`,`share_from`,`desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          FavoriteHistoryEntity value) {
        // Placeholder indices are 1-based, as in SQLite. Integer getters are widened to long by
        // bindLong, so int and long fields share one binding call.
        stmt.bindLong(1, value.getFavorite_id());
        stmt.bindLong(2, value.getVersion());
        stmt.bindLong(3, value.getUpdate_at());
        stmt.bindLong(4, value.getDelete_status());
        stmt.bindLong(5, value.getSession_type());
        stmt.bindLong(6, value.getMessage_type());
        // String-valued getters are checked for null, and a null is bound with bindNull. Primitive
        // fields (ids, times, sizes, coordinates) are always bound with their current value, zero
        // included.
        if (value.getMessage_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessage_id());
        }
        // Positions 8 and 9 follow message_id because create_at and send_at come next in the
        // column list; the order must match the SQL text, not the order of the entity's getters.
        stmt.bindLong(8, value.getCreate_at());
        stmt.bindLong(9, value.getSend_at());
        if (value.getOrigin_gid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrigin_gid());
        }
        stmt.bindLong(11, value.getOrigin_uid());
        if (value.getText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getText());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        if (value.getThumbnai_url() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThumbnai_url());
        }
        stmt.bindLong(15, value.getWidth());
        stmt.bindLong(16, value.getHeight());
        stmt.bindLong(17, value.getSize());
        stmt.bindLong(18, value.getDuration());
        if (value.getTitle() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSubtitle());
        }
        // Coordinates go through bindDouble so that their fractional part is stored unchanged.
        stmt.bindDouble(21, value.getLatitude());
        stmt.bindDouble(22, value.getLongitude());
        if (value.getName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getName());
        }
        if (value.getCard_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCard_id());
        }
        // Position 25 is type, between card_id and reply_id, exactly as in the column list above.
        stmt.bindLong(25, value.getType());
        if (value.getReply_id() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getReply_id());
        }
        if (value.getReply_message() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getReply_message());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMessage());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCoverUrl());
        }
        if (value.getShareFrom() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getShareFrom());
        }
        // desc is the 31st and last column, so index 31 matches the final question mark of the
        // VALUES list.
        if (value.getDesc() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDesc());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<FavoriteHistoryEntity>(database) {
      @Override
      public String createQuery() {
        // 32 placeholders. Numbers 1 to 31 set every column in the same order as the insert, and
        // the 32nd, in the WHERE clause, selects the row by favorite_id. Because positions 1 and
        // 32 both receive the entity's own id, the key is rewritten with its current value, and an
        // entity whose id matches no row changes nothing.
        return "UPDATE OR ABORT `favorite_history` SET `favorite_id` = ?,`version` = ?,`update_at` = ?,`delete_status` = ?,`session_type` = ?,`message_type` = ?,`message_id` = ?,`create_at` = ?,`send_at` = ?,`origin_gid` = ?,`origin_uid` = ?,`text` = ?,`url` = ?,`thumbnai_url` = ?,`width` = ?,`height` = ?,`size` = ?,`duration` = ?,`title` = ?,`subtitle` = ?,`latitude` = ?,`longitude` = ?,`name` = ?,`card_id` = ?,`type` = ?,`reply_id` = ?,`reply_message` = ?,`message` = ?,`cover_url` = ?,`share_from` = ?,`desc` = ? WHERE `favorite_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          FavoriteHistoryEntity value) {
        // Positions 1 to 31 must mirror insertionAdapter's bind() exactly; only the trailing WHERE
        // argument differs.
        stmt.bindLong(1, value.getFavorite_id());
        stmt.bindLong(2, value.getVersion());
        stmt.bindLong(3, value.getUpdate_at());
        stmt.bindLong(4, value.getDelete_status());
        stmt.bindLong(5, value.getSession_type());
        stmt.bindLong(6, value.getMessage_type());
        if (value.getMessage_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessage_id());
        }
        stmt.bindLong(8, value.getCreate_at());
        stmt.bindLong(9, value.getSend_at());
        if (value.getOrigin_gid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrigin_gid());
        }
        stmt.bindLong(11, value.getOrigin_uid());
        if (value.getText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getText());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        if (value.getThumbnai_url() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThumbnai_url());
        }
        stmt.bindLong(15, value.getWidth());
        stmt.bindLong(16, value.getHeight());
        stmt.bindLong(17, value.getSize());
        stmt.bindLong(18, value.getDuration());
        if (value.getTitle() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSubtitle());
        }
        stmt.bindDouble(21, value.getLatitude());
        stmt.bindDouble(22, value.getLongitude());
        if (value.getName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getName());
        }
        if (value.getCard_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCard_id());
        }
        stmt.bindLong(25, value.getType());
        if (value.getReply_id() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getReply_id());
        }
        if (value.getReply_message() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getReply_message());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMessage());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCoverUrl());
        }
        if (value.getShareFrom() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getShareFrom());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDesc());
        }
        // The WHERE argument must stay last because its question mark follows all the SET
        // placeholders. For an entity with favorite_id 42, both position 1 and position 32 get 42,
        // so row 42 is updated in place.
        stmt.bindLong(32, value.getFavorite_id());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FavoriteHistoryEntity>(database) {
      @Override
      public String createQuery() {
        // One placeholder, matched by favorite_id alone.
        return "DELETE FROM `favorite_history` WHERE `favorite_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          FavoriteHistoryEntity value) {
        // The key is the only value bound, at position 1.
        stmt.bindLong(1, value.getFavorite_id());
      }
    };
    this.deleteByUrlStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Exact equality on url, so one call may remove zero, one or many rows.
        final String _query = "delete from favorite_history where url = ?";
        return _query;
      }
    };
    this.insertOrAbortAdapter =new EntityInsertionAdapter<FavoriteHistoryEntity>(database) {
      @Override
      public String createQuery() {
        // Same column list and 31 placeholders as insertionAdapter, so its bind() uses the same
        // positions; the three full-row copies must change together.
        return "INSERT OR ABORT INTO `favorite_history`(`favorite_id`,`version`,`update_at`,`delete_status`,`session_type`,`message_type`,`message_id`,`create_at`,`send_at`,`origin_gid`,`origin_uid`,`text`,`url`,`thumbnai_url`,`width`,`height`,`size`,`duration`,`title`,`subtitle`,`latitude`,`longitude`,`name`,`card_id`,`type`,`reply_id`,`reply_message`,`message`,`cover_url`,`share_from`,`desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          FavoriteHistoryEntity value) {
        // Positions match insertionAdapter's bind() one for one; only the conflict clause of the
        // SQL differs.
        stmt.bindLong(1, value.getFavorite_id());
        stmt.bindLong(2, value.getVersion());
        stmt.bindLong(3, value.getUpdate_at());
        stmt.bindLong(4, value.getDelete_status());
        stmt.bindLong(5, value.getSession_type());
        stmt.bindLong(6, value.getMessage_type());
        if (value.getMessage_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessage_id());
        }
        stmt.bindLong(8, value.getCreate_at());
        stmt.bindLong(9, value.getSend_at());
        if (value.getOrigin_gid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrigin_gid());
        }
        stmt.bindLong(11, value.getOrigin_uid());
        if (value.getText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getText());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        if (value.getThumbnai_url() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThumbnai_url());
        }
        stmt.bindLong(15, value.getWidth());
        stmt.bindLong(16, value.getHeight());
        stmt.bindLong(17, value.getSize());
        stmt.bindLong(18, value.getDuration());
        if (value.getTitle() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSubtitle());
        }
        stmt.bindDouble(21, value.getLatitude());
        stmt.bindDouble(22, value.getLongitude());
        if (value.getName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getName());
        }
        if (value.getCard_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCard_id());
        }
        stmt.bindLong(25, value.getType());
        if (value.getReply_id() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getReply_id());
        }
        if (value.getReply_message() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getReply_message());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMessage());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCoverUrl());
        }
        if (value.getShareFrom() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getShareFrom());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDesc());
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches rows by favorite_id with one placeholder.
        final String _query = "delete from favorite_history where favorite_id = ?";
        return _query;
      }
    };
    this.deleteByMessageIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches rows by message_id, a text value bound at position 1.
        final String _query = "delete from favorite_history where message_id = ?";
        return _query;
      }
    };
  }

  /**
   * Delegates to insertionAdapter, so a duplicate key does not throw: the stored row is replaced
   * by the new entity's values.
   */
  @Override
  public void insert(FavoriteHistoryEntity user) {
    // beginTransaction() is called before the try and endTransaction() sits in finally, so endTransaction() follows every beginTransaction() that
    // returned. setTransactionSuccessful() is reached only after the write finished without throwing, and must stay after
    // the adapter call and inside the try.
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(user);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int delete(FavoriteHistoryEntity user) {
    // Starts at zero, so a call whose DELETE matches no row returns 0. handle() adds the number of
    // rows it removed.
    int total = 0;
    this.database.beginTransaction();
    try {
      // If handle() throws, setTransactionSuccessful() is skipped, endTransaction() rolls the
      // transaction back and the exception leaves the method before the return.
      total += this.deletionAdapter.handle(user);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return total;
  }

  /**
   * Runs updateAdapter inside a transaction, the same way insert() runs its adapter.
   */
  @Override
  public void update(FavoriteHistoryEntity user) {
    this.database.beginTransaction();
    try {
      // The affected-row count from handle() is not returned, so an entity whose favorite_id
      // matches no row completes without error and without any change.
      this.updateAdapter.handle(user);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Every row with an equal url is removed.
   */
  @Override
  public void removeByUrl(String url) {
    // The statement is taken before beginTransaction() and handed back in finally after endTransaction(). Once the try is
    // entered it is returned on both the success and the failure path.
    final SupportSQLiteStatement _stmt = deleteByUrlStatement.acquire();
    this.database.beginTransaction();
    try {
      // A null argument is bound with bindNull, like the nullable columns in the write
      // adapters.
      if (url == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, url);
      }
      // executeUpdateDelete() returns the number of removed rows, which is not kept. A NULL
      // argument makes url = ? unknown for every row, so a null url removes nothing, not even rows
      // whose url is NULL.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteByUrlStatement.release(_stmt);
    }
  }

  @Override
  public List<FavoriteHistoryEntity> getAll() {
    // No WHERE clause, so every row is loaded into memory at once. version desc puts the largest
    // version first: stored versions 3, 7 and 5 come back as 7, 5, 3. Rows with equal version have
    // no guaranteed order.
    final String _sql = "select * FROM favorite_history order by version desc";
    final int _argCount = 0;
    // acquire() takes a query object from Room's shared pool with room for _argCount bindings,
    // here none; release() in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The read runs outside any transaction opened in this class.
    final Cursor _cursor = database.query(_statement);
    try {
      // Indices are looked up once by name before the loop, so the column order that select *
      // produces does not matter. A missing column makes getColumnIndexOrThrow throw before any
      // row is read, and finally still closes the cursor.
      final int _cursorIndexOfFavoriteId = _cursor.getColumnIndexOrThrow("favorite_id");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("update_at");
      final int _cursorIndexOfDeleteStatus = _cursor.getColumnIndexOrThrow("delete_status");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfSendAt = _cursor.getColumnIndexOrThrow("send_at");
      final int _cursorIndexOfOriginGid = _cursor.getColumnIndexOrThrow("origin_gid");
      final int _cursorIndexOfOriginUid = _cursor.getColumnIndexOrThrow("origin_uid");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfThumbnaiUrl = _cursor.getColumnIndexOrThrow("thumbnai_url");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("card_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfReplyId = _cursor.getColumnIndexOrThrow("reply_id");
      final int _cursorIndexOfReplyMessage = _cursor.getColumnIndexOrThrow("reply_message");
      final int _cursorIndexOfMessage =_cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("cover_url");
      final int _cursorIndexOfShareFrom = _cursor.getColumnIndexOrThrow("share_from");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      // Pre-sized from the row count. An empty table yields an empty list, never null.
      final List<FavoriteHistoryEntity> _result = new ArrayList<FavoriteHistoryEntity>(_cursor.getCount());
      // moveToNext() starts before the first row, so the first call lands on row one, and the loop
      // ends when it returns false after the last row.
      while(_cursor.moveToNext()) {
        final FavoriteHistoryEntity _item;
        _item = new FavoriteHistoryEntity();
        final long _tmpFavoriteId;
        // Each column is read with the cursor getter that matches the entity setter's type:
        // getLong for long fields, getInt for int fields, getDouble for the two coordinates and
        // getString for text.
        _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
        _item.setFavorite_id(_tmpFavoriteId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final long _tmpUpdate_at;
        _tmpUpdate_at = _cursor.getLong(_cursorIndexOfUpdateAt);
        _item.setUpdate_at(_tmpUpdate_at);
        final int _tmpDelete_status;
        _tmpDelete_status = _cursor.getInt(_cursorIndexOfDeleteStatus);
        _item.setDelete_status(_tmpDelete_status);
        final int _tmpSession_type;
        _tmpSession_type = _cursor.getInt(_cursorIndexOfSessionType);
        _item.setSession_type(_tmpSession_type);
        final int _tmpMessage_type;
        _tmpMessage_type = _cursor.getInt(_cursorIndexOfMessageType);
        _item.setMessage_type(_tmpMessage_type);
        final String _tmpMessage_id;
        // Text columns are copied with getString and passed straight to the setter without any
        // conversion.
        _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessage_id(_tmpMessage_id);
        final long _tmpCreate_at;
        _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
        _item.setCreate_at(_tmpCreate_at);
        final long _tmpSend_at;
        _tmpSend_at = _cursor.getLong(_cursorIndexOfSendAt);
        _item.setSend_at(_tmpSend_at);
        final String _tmpOrigin_gid;
        _tmpOrigin_gid = _cursor.getString(_cursorIndexOfOriginGid);
        _item.setOrigin_gid(_tmpOrigin_gid);
        final long _tmpOrigin_uid;
        _tmpOrigin_uid = _cursor.getLong(_cursorIndexOfOriginUid);
        _item.setOrigin_uid(_tmpOrigin_uid);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpThumbnai_url;
        _tmpThumbnai_url = _cursor.getString(_cursorIndexOfThumbnaiUrl);
        _item.setThumbnai_url(_tmpThumbnai_url);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _item.setSubtitle(_tmpSubtitle);
        final double _tmpLatitude;
        // Latitude and longitude are read as doubles, matching bindDouble on the write side.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCard_id;
        _tmpCard_id = _cursor.getString(_cursorIndexOfCardId);
        _item.setCard_id(_tmpCard_id);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpReply_id;
        _tmpReply_id = _cursor.getString(_cursorIndexOfReplyId);
        _item.setReply_id(_tmpReply_id);
        final String _tmpReply_message;
        _tmpReply_message = _cursor.getString(_cursorIndexOfReplyMessage);
        _item.setReply_message(_tmpReply_message);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpCover_url;
        _tmpCover_url = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.setCoverUrl(_tmpCover_url);
        final String _tmpShareFrom;
        _tmpShareFrom = _cursor.getString(_cursorIndexOfShareFrom);
        _item.setShareFrom(_tmpShareFrom);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        // Each row gets a new entity, so no two list items share an object.
        _result.add(_item);
      }
      // The list is returned from inside the try; the finally block still closes the cursor and
      // releases the query before the caller receives it.
      return _result;
    } finally {
      // The cursor is closed before _statement.release(), and both run whether row mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavoriteHistoryEntity> findByUrl(String url) {
    // Same projection and order as getAll(), limited to rows whose url equals the argument. A null
    // url binds NULL, which matches no row and gives an empty list.
    final String _sql = "select * FROM favorite_history WHERE url = ? order by version desc";
    final int _argCount = 1;
    // _argCount is 1, so the pooled query has room for the single url placeholder bound at index 1
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Null is bound with bindNull, as in deleteByAccount.
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    // The query runs with the argument already bound; binding after this call would not affect the
    // rows returned.
    final Cursor _cursor = database.query(_statement);
    try {
      // Index lookup and row mapping repeat getAll() field for field, so a schema change must be
      // applied to both methods.
      final int _cursorIndexOfFavoriteId = _cursor.getColumnIndexOrThrow("favorite_id");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("update_at");
      final int _cursorIndexOfDeleteStatus = _cursor.getColumnIndexOrThrow("delete_status");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfSendAt = _cursor.getColumnIndexOrThrow("send_at");
      final int _cursorIndexOfOriginGid = _cursor.getColumnIndexOrThrow("origin_gid");
      final int _cursorIndexOfOriginUid = _cursor.getColumnIndexOrThrow("origin_uid");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfThumbnaiUrl = _cursor.getColumnIndexOrThrow("thumbnai_url");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("card_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfReplyId = _cursor.getColumnIndexOrThrow("reply_id");
      final int _cursorIndexOfReplyMessage = _cursor.getColumnIndexOrThrow("reply_message");
      final int _cursorIndexOfMessage =_cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("cover_url");
      final int _cursorIndexOfShareFrom = _cursor.getColumnIndexOrThrow("share_from");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      // Sized from the number of matching rows; no match gives an empty list.
      final List<FavoriteHistoryEntity> _result = new ArrayList<FavoriteHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteHistoryEntity _item;
        _item = new FavoriteHistoryEntity();
        final long _tmpFavoriteId;
        _tmpFavoriteId = _cursor.getLong(_cursorIndexOfFavoriteId);
        _item.setFavorite_id(_tmpFavoriteId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final long _tmpUpdate_at;
        _tmpUpdate_at = _cursor.getLong(_cursorIndexOfUpdateAt);
        _item.setUpdate_at(_tmpUpdate_at);
        final int _tmpDelete_status;
        _tmpDelete_status = _cursor.getInt(_cursorIndexOfDeleteStatus);
        _item.setDelete_status(_tmpDelete_status);
        final int _tmpSession_type;
        _tmpSession_type = _cursor.getInt(_cursorIndexOfSessionType);
        _item.setSession_type(_tmpSession_type);
        final int _tmpMessage_type;
        _tmpMessage_type = _cursor.getInt(_cursorIndexOfMessageType);
        _item.setMessage_type(_tmpMessage_type);
        final String _tmpMessage_id;
        _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessage_id(_tmpMessage_id);
        final long _tmpCreate_at;
        _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreateAt);
        _item.setCreate_at(_tmpCreate_at);
        final long _tmpSend_at;
        _tmpSend_at = _cursor.getLong(_cursorIndexOfSendAt);
        _item.setSend_at(_tmpSend_at);
        final String _tmpOrigin_gid;
        _tmpOrigin_gid = _cursor.getString(_cursorIndexOfOriginGid);
        _item.setOrigin_gid(_tmpOrigin_gid);
        final long _tmpOrigin_uid;
        _tmpOrigin_uid = _cursor.getLong(_cursorIndexOfOriginUid);
        _item.setOrigin_uid(_tmpOrigin_uid);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpThumbnai_url;
        _tmpThumbnai_url = _cursor.getString(_cursorIndexOfThumbnaiUrl);
        _item.setThumbnai_url(_tmpThumbnai_url);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _item.setSubtitle(_tmpSubtitle);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCard_id;
        _tmpCard_id = _cursor.getString(_cursorIndexOfCardId);
        _item.setCard_id(_tmpCard_id);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpReply_id;
        _tmpReply_id = _cursor.getString(_cursorIndexOfReplyId);
        _item.setReply_id(_tmpReply_id);
        final String _tmpReply_message;
        _tmpReply_message = _cursor.getString(_cursorIndexOfReplyMessage);
        _item.setReply_message(_tmpReply_message);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpCover_url;
        _tmpCover_url = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.setCoverUrl(_tmpCover_url);
        final String _tmpShareFrom;
        _tmpShareFrom = _cursor.getString(_cursorIndexOfShareFrom);
        _item.setShareFrom(_tmpShareFrom);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before release() means the pooled query is handed back only after
      // nothing reads from it any more.
      _cursor.close();
      _statement.release();
    }
  }
}
