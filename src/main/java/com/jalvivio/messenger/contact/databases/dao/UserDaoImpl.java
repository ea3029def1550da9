/*
 * Maps rows of the SQLite table user to UserEntity objects and back through Room, and every query
 * and change runs through one RoomDatabase handle. The constructor builds all statement objects
 * once: an insert adapter, an update adapter keyed on phone_contact_id, and six fixed SQL
 * statements that are reused across calls. Write methods execute inside beginTransaction,
 * setTransactionSuccessful and endTransaction, so a thrown exception rolls their change back. Read
 * methods take a pooled RoomSQLiteQuery, copy each cursor row into new objects, then close the
 * cursor and release the query in finally. Methods that take lists build an IN clause at call
 * time, with one placeholder per element.
 */
package com.jalvivio.messenger.contact.databases.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.jalvivio.messenger.contact.databases.user.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UserDao over the user table. The unchecked warning is suppressed because the adapter
 * fields are declared with raw types and are passed typed lists and entities directly.
 */
@SuppressWarnings("unchecked")
public class UserDaoImpl implements UserDao {
  /**
   * Supplies transactions, cursors and compiled statements. Every adapter and shared statement
   * below is created against this one handle, so they all act on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Its SQL replaces any row that conflicts on a unique or primary key. insertUser and insertUsers
   * return the row ids it reports.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserEntity;

  /**
   * Rewrites all eighteen columns of the row whose phone_contact_id equals the entity's own
   * phone_contact_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserEntity;

  /**
   * Sets is_star by raw_contact_id. Like the other SharedSQLiteStatement fields, it is compiled
   * when first acquired and then reused by later callers instead of being compiled again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStarByRawContactId;

  /**
   * Sets alias only on rows where raw_contact_id, is_recommend and is_friend all equal the bound
   * values.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAliasByRawContactId;

  /**
   * Used by updateAlias to set alias on every row with the given account_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAliasByAccountId;

  /**
   * Sets is_friend on every row with the given phone_number, whatever the row's other columns
   * hold.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFriendByPhoneNumber;

  /**
   * Deletes every row with the given phone_number, whatever its other columns hold.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPhoneNumber;

  /**
   * Used by updateUserStatus. It deletes only rows where phone_number, raw_contact_id and
   * is_friend all match, so a row that differs in any one of them is kept.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFriend;

  /**
   * Creates anonymous subclasses only. Each one supplies its SQL through createQuery, which Room
   * asks for when it compiles the statement, so no SQL runs while this constructor executes.
   */
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // phone_contact_id goes through nullif(?, 0), so an entity whose id is 0 reaches SQLite as
        // NULL in that column rather than 0. INSERT OR REPLACE deletes an existing row that
        // clashes on a unique or primary key and writes this one in its place, so inserting the
        // same key twice leaves a single row holding the later values.
        return "INSERT OR REPLACE INTO `user`(`phone_contact_id`,`raw_contact_id`,`display_name`,`alias`,`phone_number`,`account_id`,`is_recommend`,`is_star`,`is_vip`,`is_friend`,`last_check_time`,`user_status`,`gender`,`region`,`lmid`,`nickname`,`isSendInviteSMS`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity in the exact order of the column list in createQuery, positions 1 to 18.
      // Reordering either the columns or the binds without the other would store values in the
      // wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getPhoneContactId());
        stmt.bindLong(2, value.getRawContactId());
        // Nullable strings go through bindNull, because the platform string binder rejects null.
        // The same pattern repeats for alias, phone number, account id, region, lmid and nickname.
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlias());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneNumber());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountId());
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The readers below turn any
        // nonzero value back into true.
        _tmp = value.isRecommend() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isStar() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isVip() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFriend() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // last_check_time, user_status and gender are bound as plain numbers, with no conversion
        // and no range check.
        stmt.bindLong(11, value.getLastCheckTime());
        stmt.bindLong(12, value.getUserStatus());
        stmt.bindLong(13, value.getGender());
        if (value.getRegion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRegion());
        }
        if (value.getLmid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLmid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNickname());
        }
        final int _tmp_4;
        _tmp_4 = value.isSendInviteSMS() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        // userId is the eighteenth and last position, so the bind count matches the eighteen
        // placeholders after VALUES.
        stmt.bindLong(18, value.getUserId());
      }
    };
    // Uses the same binding layout as the insert adapter, plus one trailing parameter for the
    // WHERE key.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint clash fail the statement and undo that statement's
        // changes. The row is chosen by the 19th parameter, so an entity whose phone_contact_id
        // matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `user` SET `phone_contact_id` = ?,`raw_contact_id` = ?,`display_name` = ?,`alias` = ?,`phone_number` = ?,`account_id` = ?,`is_recommend` = ?,`is_star` = ?,`is_vip` = ?,`is_friend` = ?,`last_check_time` = ?,`user_status` = ?,`gender` = ?,`region` = ?,`lmid` = ?,`nickname` = ?,`isSendInviteSMS` = ?,`userId` = ? WHERE `phone_contact_id` = ?";
      }

      // Positions 1 to 18 mirror the insert adapter exactly. Any column added to one adapter must
      // be added to the other at the same position.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getPhoneContactId());
        stmt.bindLong(2, value.getRawContactId());
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlias());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneNumber());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountId());
        }
        final int _tmp;
        _tmp = value.isRecommend() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isStar() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isVip() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFriend() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        stmt.bindLong(11, value.getLastCheckTime());
        stmt.bindLong(12, value.getUserStatus());
        stmt.bindLong(13, value.getGender());
        if (value.getRegion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRegion());
        }
        if (value.getLmid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLmid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNickname());
        }
        final int _tmp_4;
        _tmp_4 = value.isSendInviteSMS() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        stmt.bindLong(18, value.getUserId());
        // Parameter 19 repeats phone_contact_id for the WHERE clause, so the key column is also
        // set to the value it already holds. Unlike the insert, no nullif is applied here, so an
        // id of 0 matches only a row that literally stores 0.
        stmt.bindLong(19, value.getPhoneContactId());
      }
    };
    this.__preparedStmtOfUpdateStarByRawContactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each fixed statement holds only ? placeholders. Callers bind values after acquire, so no
        // value is ever joined into the SQL text.
        final String _query = "update user set is_star = ? where raw_contact_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAliasByRawContactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four parameters in this order: alias, raw_contact_id, is_recommend and is_friend. The
        // two flags need 1 or 0 to match stored values.
        final String _query = "update user set alias = ? where raw_contact_id = ? and is_recommend = ? and is_friend = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAliasByAccountId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user set alias = ? where account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFriendByPhoneNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user set is_friend = ? where phone_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPhoneNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user where phone_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFriend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user where phone_number = ? and raw_contact_id = ? and is_friend = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all entities in one transaction and returns their row ids in list order. If any insert
   * throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so
   * no partial list is stored.
   */
  @Override
  public List<Long> insertUsers(List<UserEntity> users) {
    // If the caller already has a transaction open on this database, this one nests inside it, and
    // the rows are committed only when the outer transaction commits.
    __db.beginTransaction();
    try {
      // Returns one id per entity, in input order. An empty input list gives an empty result and
      // writes nothing.
      List<Long> _result = __insertionAdapterOfUserEntity.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on both success and failure. Without it, the transaction would stay
      // open on the connection.
      __db.endTransaction();
    }
  }

  /**
   * Inserts a single entity in its own transaction. The primitive row id is boxed into the Long
   * result, so a normal return is never null.
   */
  @Override
  public Long insertUser(UserEntity user) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserEntity.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the update adapter once per entity inside one transaction. Entities that match no row are
   * skipped silently, and a thrown constraint error rolls back every entity in the call. The
   * number of rows changed is not returned.
   */
  @Override
  public void updateUsers(List<UserEntity> users) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUserEntity.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before the transaction and releases it in finally after
   * endTransaction. The same compiled statement can therefore be handed to the next caller even
   * when execution throws.
   */
  @Override
  public void updateAlias(String alias, String accountId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAliasByAccountId.acquire();
    __db.beginTransaction();
    try {
      if (alias == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, alias);
      }
      // A null accountId is bound as NULL, and account_id = NULL is never true in SQL, so such a
      // call updates no rows.
      if (accountId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, accountId);
      }
      // The count of changed rows is dropped, so callers cannot tell whether any row had that
      // account id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAliasByAccountId.release(_stmt);
    }
  }

  /**
   * Deletes the rows whose phone_number, raw_contact_id and is_friend all equal the arguments, and
   * returns how many rows were removed. The result is 0 when nothing matched.
   */
  @Override
  public int updateUserStatus(String phoneNumber, String rawContactId, boolean status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriend.acquire();
    __db.beginTransaction();
    try {
      if (phoneNumber == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, phoneNumber);
      }
      if (rawContactId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, rawContactId);
      }
      final int _tmp;
      // Maps status to the stored flag: true matches rows with is_friend 1, and false matches rows
      // with is_friend 0. For example, a call with true removes only friend rows for that phone
      // and raw contact id.
      _tmp = status ? 1 : 0;
      _stmt.bindLong(3, _tmp);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing the statement in finally, after the transaction ends, keeps it reusable even if
      // the delete throws.
      __preparedStmtOfDeleteFriend.release(_stmt);
    }
  }

  /**
   * Returns the account_id value of every row whose is_friend equals status. Rows with a NULL
   * account_id contribute null entries, because getString returns null for SQL NULL.
   */
  @Override
  public List<String> getPhoneNumbers(int status) {
    final String _sql = "select account_id from user where is_friend = ?";
    // RoomSQLiteQuery.acquire hands out a pooled query object sized for one argument. It goes back
    // to the pool in finally, only after the cursor is closed, whether or not reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only 0 and 1 can match rows written by this class, because the adapters store this flag as 1
    // or 0.
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount presizes the list to the number of result rows. With no matches, an empty list is
      // returned, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Reads column 0 because the SELECT names exactly one column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor here frees its window even when a row conversion throws mid-loop.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns full entities for rows whose is_friend equals isFriend and whose account_id is set.
   * Rows without an account id are left out even when the flag matches.
   */
  @Override
  public List<UserEntity> findUsersByStatus(int isFriend) {
    final String _sql = "select * from user where is_friend = ? and account_id is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isFriend);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column, so a renamed column fails here
      // rather than filling entities with wrong data.
      final int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
      final int _cursorIndexOfIsRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
      final int _cursorIndexOfIsStar = _cursor.getColumnIndexOrThrow("is_star");
      final int _cursorIndexOfIsVip = _cursor.getColumnIndexOrThrow("is_vip");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfLastCheckTime = _cursor.getColumnIndexOrThrow("last_check_time");
      final int _cursorIndexOfUserStatus = _cursor.getColumnIndexOrThrow("user_status");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
      final int _cursorIndexOfLmid = _cursor.getColumnIndexOrThrow("lmid");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfIsSendInviteSMS = _cursor.getColumnIndexOrThrow("isSendInviteSMS");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // Presized to the row count, so adding rows in the loop does not grow the backing array.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        // Each row becomes a fresh UserEntity filled through its setters, one column at a time, in
        // the same order as the insert column list.
        _item = new UserEntity();
        final long _tmpPhoneContactId;
        _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
        _item.setPhoneContactId(_tmpPhoneContactId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        _item.setRawContactId(_tmpRawContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item.setAlias(_tmpAlias);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final boolean _tmpIsRecommend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecommend);
        // Any nonzero stored value reads as true. A 2 written by other SQL therefore becomes true
        // here, and it is stored as 1 the next time this entity is inserted or updated.
        _tmpIsRecommend = _tmp != 0;
        _item.setRecommend(_tmpIsRecommend);
        final boolean _tmpIsStar;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
        _tmpIsStar = _tmp_1 != 0;
        _item.setStar(_tmpIsStar);
        final boolean _tmpIsVip;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp_2 != 0;
        _item.setVip(_tmpIsVip);
        final boolean _tmpIsFriend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp_3 != 0;
        _item.setFriend(_tmpIsFriend);
        final long _tmpLastCheckTime;
        _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime);
        _item.setLastCheckTime(_tmpLastCheckTime);
        final int _tmpUserStatus;
        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
        _item.setUserStatus(_tmpUserStatus);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item.setRegion(_tmpRegion);
        final String _tmpLmid;
        _tmpLmid = _cursor.getString(_cursorIndexOfLmid);
        _item.setLmid(_tmpLmid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final boolean _tmpIsSendInviteSMS;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSendInviteSMS);
        _tmpIsSendInviteSMS = _tmp_4 != 0;
        _item.setSendInviteSMS(_tmpIsSendInviteSMS);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every stored phone number except NULL and empty strings, in whatever order SQLite
   * returns the rows. Duplicates are kept because the query has no DISTINCT.
   */
  @Override
  public List<String> getAllLocalPhoneNumbers() {
    final String _sql = "select phone_number from user where phone_number is not null and phone_number <> ''";
    // Needs zero arguments, since the filter uses only literals.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the first matching row and returns null when none matches. If several rows share
   * the account id, SQLite decides which one comes back, because the query has no ORDER BY.
   */
  @Override
  public UserEntity findUserByAccountId(String accountId) {
    final String _sql = "select * from user where account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null accountId is bound as NULL, which equals nothing in SQL, so the method then always
    // returns null.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
      final int _cursorIndexOfIsRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
      final int _cursorIndexOfIsStar = _cursor.getColumnIndexOrThrow("is_star");
      final int _cursorIndexOfIsVip = _cursor.getColumnIndexOrThrow("is_vip");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfLastCheckTime = _cursor.getColumnIndexOrThrow("last_check_time");
      final int _cursorIndexOfUserStatus = _cursor.getColumnIndexOrThrow("user_status");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
      final int _cursorIndexOfLmid = _cursor.getColumnIndexOrThrow("lmid");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfIsSendInviteSMS = _cursor.getColumnIndexOrThrow("isSendInviteSMS");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final UserEntity _result;
      // moveToFirst returns false on an empty cursor, and that is the only path to a null result.
      if(_cursor.moveToFirst()) {
        _result = new UserEntity();
        final long _tmpPhoneContactId;
        _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
        _result.setPhoneContactId(_tmpPhoneContactId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        _result.setRawContactId(_tmpRawContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _result.setAlias(_tmpAlias);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final boolean _tmpIsRecommend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp != 0;
        _result.setRecommend(_tmpIsRecommend);
        final boolean _tmpIsStar;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
        _tmpIsStar = _tmp_1 != 0;
        _result.setStar(_tmpIsStar);
        final boolean _tmpIsVip;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp_2 != 0;
        _result.setVip(_tmpIsVip);
        final boolean _tmpIsFriend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp_3 != 0;
        _result.setFriend(_tmpIsFriend);
        final long _tmpLastCheckTime;
        _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime);
        _result.setLastCheckTime(_tmpLastCheckTime);
        final int _tmpUserStatus;
        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
        _result.setUserStatus(_tmpUserStatus);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _result.setRegion(_tmpRegion);
        final String _tmpLmid;
        _tmpLmid = _cursor.getString(_cursorIndexOfLmid);
        _result.setLmid(_tmpLmid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final boolean _tmpIsSendInviteSMS;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSendInviteSMS);
        _tmpIsSendInviteSMS = _tmp_4 != 0;
        _result.setSendInviteSMS(_tmpIsSendInviteSMS);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row of the table into memory at once, so the list grows with the table. An empty
   * table gives an empty list.
   */
  @Override
  public List<UserEntity> getAllUsers() {
    final String _sql = "select * from user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
      final int _cursorIndexOfIsRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
      final int _cursorIndexOfIsStar = _cursor.getColumnIndexOrThrow("is_star");
      final int _cursorIndexOfIsVip = _cursor.getColumnIndexOrThrow("is_vip");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfLastCheckTime = _cursor.getColumnIndexOrThrow("last_check_time");
      final int _cursorIndexOfUserStatus = _cursor.getColumnIndexOrThrow("user_status");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
      final int _cursorIndexOfLmid = _cursor.getColumnIndexOrThrow("lmid");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfIsSendInviteSMS = _cursor.getColumnIndexOrThrow("isSendInviteSMS");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // The list is sized from the cursor's row count before any entity is built.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        final long _tmpPhoneContactId;
        _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
        _item.setPhoneContactId(_tmpPhoneContactId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        _item.setRawContactId(_tmpRawContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item.setAlias(_tmpAlias);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final boolean _tmpIsRecommend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp != 0;
        _item.setRecommend(_tmpIsRecommend);
        final boolean _tmpIsStar;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
        _tmpIsStar = _tmp_1 != 0;
        _item.setStar(_tmpIsStar);
        final boolean _tmpIsVip;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp_2 != 0;
        _item.setVip(_tmpIsVip);
        final boolean _tmpIsFriend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp_3 != 0;
        _item.setFriend(_tmpIsFriend);
        final long _tmpLastCheckTime;
        _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime);
        _item.setLastCheckTime(_tmpLastCheckTime);
        final int _tmpUserStatus;
        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
        _item.setUserStatus(_tmpUserStatus);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item.setRegion(_tmpRegion);
        final String _tmpLmid;
        _tmpLmid = _cursor.getString(_cursorIndexOfLmid);
        _item.setLmid(_tmpLmid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final boolean _tmpIsSendInviteSMS;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSendInviteSMS);
        _tmpIsSendInviteSMS = _tmp_4 != 0;
        _item.setSendInviteSMS(_tmpIsSendInviteSMS);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the phone_number of each row selected by the WHERE clause below, oldest check first.
   * Rows with a NULL phone number appear as null entries.
   */
  @Override
  public List<String> getPhoneNumbersByStatus(int isRecommend) {
    // Keeps rows with no account id, plus rows with an account id whose user_status equals the
    // argument, ordered by last_check_time ascending. Example with argument 2: A (no account, time
    // 5), B (account set, status 2, time 1) and C (account set, status 1, time 3) give B's number,
    // then A's. C is dropped.
    final String _sql = "select phone_number from user where account_id is null or (account_id is not null and user_status = ?) order by last_check_time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is compared with user_status as a plain integer, with no 1/0 mapping.
    _statement.bindLong(_argIndex, isRecommend);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Each string in the list is compared with raw_contact_id, and every row whose raw contact id
   * equals any element comes back as an entity.
   */
  @Override
  public List<UserEntity> findUsersByPhones(List<String> phones) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one ? per element. Three elements give in (?,?,?) with parameters 1 to 3.
    // An empty list gives in (), which SQLite accepts and which matches no row.
    _stringBuilder.append("select * from user where raw_contact_id in (");
    // A null list throws NullPointerException here, before any SQL is built. Lists longer than
    // SQLite's bound-parameter limit make the query fail when it is compiled.
    final int _inputSize = phones.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound in list order starting at 1. A null element is bound as NULL and can
    // never match, because IN does not treat NULL as equal to NULL.
    for (String _item : phones) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
      final int _cursorIndexOfIsRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
      final int _cursorIndexOfIsStar = _cursor.getColumnIndexOrThrow("is_star");
      final int _cursorIndexOfIsVip = _cursor.getColumnIndexOrThrow("is_vip");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfLastCheckTime = _cursor.getColumnIndexOrThrow("last_check_time");
      final int _cursorIndexOfUserStatus = _cursor.getColumnIndexOrThrow("user_status");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
      final int _cursorIndexOfLmid = _cursor.getColumnIndexOrThrow("lmid");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfIsSendInviteSMS = _cursor.getColumnIndexOrThrow("isSendInviteSMS");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // Built with the same column lookups and row copying as findUsersByStatus, so both must
      // change together if a column is added.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item_1;
        _item_1 = new UserEntity();
        final long _tmpPhoneContactId;
        _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
        _item_1.setPhoneContactId(_tmpPhoneContactId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        _item_1.setRawContactId(_tmpRawContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item_1.setDisplayName(_tmpDisplayName);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item_1.setAlias(_tmpAlias);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item_1.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _item_1.setAccountId(_tmpAccountId);
        final boolean _tmpIsRecommend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp != 0;
        _item_1.setRecommend(_tmpIsRecommend);
        final boolean _tmpIsStar;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
        _tmpIsStar = _tmp_1 != 0;
        _item_1.setStar(_tmpIsStar);
        final boolean _tmpIsVip;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp_2 != 0;
        _item_1.setVip(_tmpIsVip);
        final boolean _tmpIsFriend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp_3 != 0;
        _item_1.setFriend(_tmpIsFriend);
        final long _tmpLastCheckTime;
        _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime);
        _item_1.setLastCheckTime(_tmpLastCheckTime);
        final int _tmpUserStatus;
        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
        _item_1.setUserStatus(_tmpUserStatus);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item_1.setGender(_tmpGender);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item_1.setRegion(_tmpRegion);
        final String _tmpLmid;
        _tmpLmid = _cursor.getString(_cursorIndexOfLmid);
        _item_1.setLmid(_tmpLmid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item_1.setNickname(_tmpNickname);
        final boolean _tmpIsSendInviteSMS;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSendInviteSMS);
        _tmpIsSendInviteSMS = _tmp_4 != 0;
        _item_1.setSendInviteSMS(_tmpIsSendInviteSMS);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same IN-list pattern as findUsersByPhones, but matched against account_id. Duplicate
   * ids in the list do not duplicate rows in the result, since each row is tested once against the
   * whole list.
   */
  @Override
  public List<UserEntity> findUsersByAccountIds(List<String> accountIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from user where account_id in (");
    final int _inputSize = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Parameters run from 1 to the list size, one per account id, in list order.
    for (String _item : accountIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
      final int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
      final int _cursorIndexOfIsRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
      final int _cursorIndexOfIsStar = _cursor.getColumnIndexOrThrow("is_star");
      final int _cursorIndexOfIsVip = _cursor.getColumnIndexOrThrow("is_vip");
      final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
      final int _cursorIndexOfLastCheckTime = _cursor.getColumnIndexOrThrow("last_check_time");
      final int _cursorIndexOfUserStatus = _cursor.getColumnIndexOrThrow("user_status");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
      final int _cursorIndexOfLmid = _cursor.getColumnIndexOrThrow("lmid");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfIsSendInviteSMS = _cursor.getColumnIndexOrThrow("isSendInviteSMS");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // Results follow the cursor's order, not the order of the given ids.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item_1;
        _item_1 = new UserEntity();
        final long _tmpPhoneContactId;
        _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
        _item_1.setPhoneContactId(_tmpPhoneContactId);
        final long _tmpRawContactId;
        _tmpRawContactId = _cursor.getLong(_cursorIndexOfRawContactId);
        _item_1.setRawContactId(_tmpRawContactId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item_1.setDisplayName(_tmpDisplayName);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item_1.setAlias(_tmpAlias);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item_1.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpAccountId;
        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        _item_1.setAccountId(_tmpAccountId);
        final boolean _tmpIsRecommend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp != 0;
        _item_1.setRecommend(_tmpIsRecommend);
        final boolean _tmpIsStar;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
        _tmpIsStar = _tmp_1 != 0;
        _item_1.setStar(_tmpIsStar);
        final boolean _tmpIsVip;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVip);
        _tmpIsVip = _tmp_2 != 0;
        _item_1.setVip(_tmpIsVip);
        final boolean _tmpIsFriend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp_3 != 0;
        _item_1.setFriend(_tmpIsFriend);
        final long _tmpLastCheckTime;
        _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime);
        _item_1.setLastCheckTime(_tmpLastCheckTime);
        final int _tmpUserStatus;
        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
        _item_1.setUserStatus(_tmpUserStatus);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item_1.setGender(_tmpGender);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item_1.setRegion(_tmpRegion);
        final String _tmpLmid;
        _tmpLmid = _cursor.getString(_cursorIndexOfLmid);
        _item_1.setLmid(_tmpLmid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item_1.setNickname(_tmpNickname);
        final boolean _tmpIsSendInviteSMS;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSendInviteSMS);
        _tmpIsSendInviteSMS = _tmp_4 != 0;
        _item_1.setSendInviteSMS(_tmpIsSendInviteSMS);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes isStar into is_friend and isRecommend into is_recommend, each as 1 or 0, on every row
   * whose account_id is in the list.
   */
  @Override
  public void updateStarFlags(boolean isStar, boolean isRecommend, List<String> accountIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update user set is_friend = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", is_recommend = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where account_id in (");
    final int _inputSize = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call, because the placeholder count changes with the list size. It
    // therefore cannot be one of the shared statements built in the constructor.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isStar ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isRecommend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    // Positions 1 and 2 hold the two flags, so the account ids start at 3. With two ids, the
    // statement has four parameters and the ids sit at 3 and 4.
    _argIndex = 3;
    for (String _item : accountIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction opens, and only the execution runs inside it. A
    // failed update therefore leaves the table unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the given userId string into the alias column of every row whose raw_contact_id is in
   * the list. An empty list changes nothing.
   */
  @Override
  public void updateUserIds(String userId, List<Long> rawContactIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update user set alias = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where raw_contact_id in (");
    final int _inputSize = rawContactIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Parameter 1 holds the alias value, so raw contact ids start at 2. A null element is bound as
    // NULL and matches nothing.
    _argIndex = 2;
    for (Long _item : rawContactIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets is_star to 1 or 0 on rows whose raw_contact_id is in the list and whose phone_number
   * equals phone. A row must meet both conditions to change.
   */
  @Override
  public void updateFriendStatus(boolean isStar, List<Long> rawContactIds, String phone) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update user set is_star = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where raw_contact_id in (");
    final int _inputSize = rawContactIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and  phone_number = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isStar ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (Long _item : rawContactIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The phone placeholder comes after all the list placeholders, so its index is 2 plus the list
    // size. With three raw contact ids, is_star is at 1, the ids at 2 to 4 and phone at 5.
    _argIndex = 2 + _inputSize;
    // A null phone is bound as NULL, and phone_number = NULL is never true, so the call then
    // changes no rows.
    if (phone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phone);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets isSendInviteSMS on every row whose phone_number is in the list, and returns how many rows
   * changed. sendSms is bound exactly as given rather than mapped to 1 or 0, so a 2 is stored as
   * 2, though readers still see any nonzero value as true.
   */
  @Override
  public int updateSendSmsByPhones(int sendSms, List<String> phones) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update user set isSendInviteSMS = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where phone_number in (");
    final int _inputSize = phones.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sendSms);
    // Position 1 holds the flag value, so the phone numbers occupy positions 2 through list size
    // plus 1.
    _argIndex = 2;
    for (String _item : phones) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The changed-row count is 0 when no phone matched, including for an empty list. The change
      // becomes permanent only once endTransaction runs after setTransactionSuccessful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
