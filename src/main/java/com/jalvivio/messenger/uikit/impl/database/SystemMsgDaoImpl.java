/*
 * Stores and reads system message rows in two SQLite tables through Room's runtime classes,
 * serving the RedPacketCheckerDao contract. `nim_system_msg` maps to SystemMessage2 objects and
 * `bullet_system_msg` to SystemMessageRecord objects. The constructor prepares insert, update and
 * delete adapters and reusable delete statements once, all tied to the single RoomDatabase passed
 * in. Each write method runs its adapter or statement inside its own transaction. Each read method
 * binds its arguments into a pooled RoomSQLiteQuery, walks the cursor copying every column into a
 * fresh object through its setters, then closes the cursor and returns the query to the pool. No
 * state is shared between calls beyond the database and these prepared objects.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RedPacketCheckerDao over the two tables. The interface methods write and read
 * `bullet_system_msg`, except findRecordsByAccount, which reads `nim_system_msg`. Every method
 * works synchronously on the calling thread against the database given to the constructor.
 */
public class SystemMsgDaoImpl implements RedPacketCheckerDao {

        /**
         * The single Room database every adapter, statement and query in this class runs against.
         * Transactions are begun and ended on it around each write.
         */
        private final android.arch.persistence.room.RoomDatabase database;

        /**
         * Inserts a SystemMessage2 into `nim_system_msg`, binding all eleven columns in the order
         * the SQL lists them.
         */
        private final android.arch.persistence.room.EntityInsertionAdapter<SystemMessage2> nimSystemMsgInserter;

        /**
         * Inserts a SystemMessageRecord into `bullet_system_msg`, binding all fifteen columns in
         * the order the SQL lists them. insertChecker uses it.
         */
        private final android.arch.persistence.room.EntityInsertionAdapter<SystemMessageRecord> bulletSystemMsgInserter;

        /**
         * Deletes a `nim_system_msg` row chosen only by the entity's id. The other fields of the
         * passed object play no part.
         */
        private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SystemMessage2> nimSystemMsgDeleter;

        /**
         * Deletes a `bullet_system_msg` row chosen only by the entity's id. deleteChecker uses it.
         */
        private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SystemMessageRecord> bulletSystemMsgDeleter;

        /**
         * Rewrites every column of the `bullet_system_msg` row whose id matches the entity's id.
         * updateChecker uses it.
         */
        private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SystemMessageRecord> bulletSystemMsgUpdater;

        /**
         * Reusable statement that removes every `nim_system_msg` row with a given message_id. It
         * is acquired, bound and released per use.
         */
        private final android.arch.persistence.room.SharedSQLiteStatement deleteNimSystemMsgByMessageIdStatement;

        /**
         * Reusable statement that empties `bullet_system_msg` entirely. deleteAllCheckers uses it.
         */
        private final android.arch.persistence.room.SharedSQLiteStatement clearBulletSystemMsgStatement;

        /**
         * Reusable statement that removes `bullet_system_msg` rows whose tid equals 0.
         */
        private final android.arch.persistence.room.SharedSQLiteStatement deleteBulletSystemMsgWithZeroTidStatement;

        /**
         * Reusable statement that removes `bullet_system_msg` rows whose tid is greater than 0.
         */
        private final android.arch.persistence.room.SharedSQLiteStatement deleteBulletSystemMsgWithPositiveTidStatement;

        /**
         * Builds every adapter and shared statement up front against the given database. Room
         * compiles each SQL string lazily from createQuery when first needed. None of the objects
         * built here touch the database until a DAO method calls them.
         */
        public SystemMsgDaoImpl(android.arch.persistence.room.RoomDatabase __db) {
            this.database = __db;
            this.nimSystemMsgInserter = new android.arch.persistence.room.EntityInsertionAdapter<SystemMessage2>(__db) {
                @Override
                public String createQuery() {
                    // nullif(?, 0) turns an id of 0 into NULL, so a new record left with id 0 gets
                    // its key from the database instead of being stored as 0. A nonzero id is
                    // inserted as given. OR ABORT makes a constraint conflict, such as a duplicate
                    // key, throw and abort the statement.
                    return "INSERT OR ABORT INTO `nim_system_msg`(`id`,`message_id`,`from_account`,`target_id`,`time`,`status`,`content`,`attach`,`type`,`unread`,`user_account`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
                }

                @Override
                public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SystemMessage2 value) {
                    // The id goes into the first placeholder, which is the one wrapped by nullif.
                    // Binding 0 here therefore means "let the database choose".
                    stmt.bindLong(1, value.getId());
                    stmt.bindLong(2, value.getMessageId());
                    // Nullable strings need bindNull explicitly, because the statement's
                    // bindString does not accept null. The same pattern repeats for every String
                    // column below.
                    if (value.getFromAccount() == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, value.getFromAccount());
                    }
                    if (value.getTargetId() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.getTargetId());
                    }
                    stmt.bindLong(5, value.getTime());
                    stmt.bindLong(6, value.getStatus());
                    if (value.getContent() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, value.getContent());
                    }
                    if (value.getAttach() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, value.getAttach());
                    }
                    stmt.bindLong(9, value.getType());
                    // The boolean is stored as 1 or 0. findRecordsByAccount turns any nonzero
                    // value back into true when reading.
                    stmt.bindLong(10, value.isUnread() ? 1L : 0L);
                    if (value.getUserAccount() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, value.getUserAccount());
                    }
                }
            };
            this.bulletSystemMsgInserter = new android.arch.persistence.room.EntityInsertionAdapter<SystemMessageRecord>(__db) {
                @Override
                public String createQuery() {
                    // Same nullif(?, 0) handling for id as the `nim_system_msg` insert. Here
                    // fifteen placeholders are bound by position, so a new column must be added to
                    // both the column list and bind at the same index.
                    return "INSERT OR ABORT INTO `bullet_system_msg`(`id`,`message_id`,`version`,`from_account`,`friend_level`,`target_id`,`source`,`handle_desc`,`created_at`,`updated_at`,`tid`,`content`,`type`,`delete_status`,`already_read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                }

                @Override
                public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SystemMessageRecord value) {
                    // Position 1 feeds nullif. A record whose getId() is 0 receives a
                    // database-chosen id on insert.
                    stmt.bindLong(1, value.getId());
                    stmt.bindLong(2, value.getMessageId());
                    stmt.bindLong(3, value.getVersion());
                    if (value.getFromAccount() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.getFromAccount());
                    }
                    stmt.bindLong(5, value.getFriendLevel());
                    if (value.getTargetId() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, value.getTargetId());
                    }
                    if (value.getSource() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, value.getSource());
                    }
                    if (value.getHandleDesc() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, value.getHandleDesc());
                    }
                    // Creation and update times are written as plain longs with no conversion.
                    // Readers get back exactly the number stored.
                    stmt.bindLong(9, value.getCreatedTime());
                    stmt.bindLong(10, value.getUpdatedTime());
                    // tid is bound as text when present. The tid-based delete statements compare
                    // this column against the number 0.
                    if (value.getTid() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, value.getTid());
                    }
                    if (value.getContent() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, value.getContent());
                    }
                    stmt.bindLong(13, value.getType());
                    stmt.bindLong(14, value.getDeleteStatus());
                    // already_read is stored as the int the record holds, not collapsed to 0 or 1
                    // as the `nim_system_msg` unread flag is.
                    stmt.bindLong(15, value.getAlreadyRead());
                }
            };
            this.nimSystemMsgDeleter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SystemMessage2>(__db) {
                @Override
                public String createQuery() {
                    // Only the primary key selects the row. A second object carrying the same id
                    // would delete the same row.
                    return "DELETE FROM `nim_system_msg` WHERE `id` = ?";
                }

                @Override
                public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SystemMessage2 value) {
                    // The single placeholder is the entity's id. All other fields are ignored.
                    stmt.bindLong(1, value.getId());
                }
            };
            this.bulletSystemMsgDeleter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SystemMessageRecord>(__db) {
                @Override
                public String createQuery() {
                    // Removes at most the one `bullet_system_msg` row whose id matches, since id
                    // is the selection key.
                    return "DELETE FROM `bullet_system_msg` WHERE `id` = ?";
                }

                @Override
                public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SystemMessageRecord value) {
                    // Only the id is bound. A record with an id not present in the table deletes
                    // nothing, and handle then reports 0.
                    stmt.bindLong(1, value.getId());
                }
            };
            this.bulletSystemMsgUpdater = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SystemMessageRecord>(__db) {
                @Override
                public String createQuery() {
                    // Sixteen placeholders: fifteen SET values and one WHERE id. SET also rewrites
                    // id, but with the same value as the WHERE clause, so the key stays put. OR
                    // ABORT throws on a constraint conflict.
                    return "UPDATE OR ABORT `bullet_system_msg` SET `id` = ?,`message_id` = ?,`version` = ?,`from_account` = ?,`friend_level` = ?,`target_id` = ?,`source` = ?,`handle_desc` = ?,`created_at` = ?,`updated_at` = ?,`tid` = ?,`content` = ?,`type` = ?,`delete_status` = ?,`already_read` = ? WHERE `id` = ?";
                }

                @Override
                public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SystemMessageRecord value) {
                    // Positions 1–15 follow the column order of the SET list and must stay aligned
                    // with it.
                    stmt.bindLong(1, value.getId());
                    stmt.bindLong(2, value.getMessageId());
                    stmt.bindLong(3, value.getVersion());
                    if (value.getFromAccount() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.getFromAccount());
                    }
                    stmt.bindLong(5, value.getFriendLevel());
                    if (value.getTargetId() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, value.getTargetId());
                    }
                    if (value.getSource() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, value.getSource());
                    }
                    if (value.getHandleDesc() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, value.getHandleDesc());
                    }
                    stmt.bindLong(9, value.getCreatedTime());
                    stmt.bindLong(10, value.getUpdatedTime());
                    if (value.getTid() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, value.getTid());
                    }
                    if (value.getContent() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, value.getContent());
                    }
                    stmt.bindLong(13, value.getType());
                    stmt.bindLong(14, value.getDeleteStatus());
                    stmt.bindLong(15, value.getAlreadyRead());
                    // The 16th placeholder is the WHERE id and takes the same id as position 1.
                    // For example, a record with id 7 updates the row with id 7 and keeps it at 7.
                    stmt.bindLong(16, value.getId());
                }
            };
            this.deleteNimSystemMsgByMessageIdStatement = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    // Matches on message_id rather than the primary key, so every row sharing that
                    // message_id is removed.
                    final String _query = "delete FROM nim_system_msg WHERE message_id = ?";
                    return _query;
                }
            };
            this.clearBulletSystemMsgStatement = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    // No WHERE clause, so every row of `bullet_system_msg` is deleted.
                    final String _query = "delete from bullet_system_msg";
                    return _query;
                }
            };
            this.deleteBulletSystemMsgWithZeroTidStatement = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    // Rows whose tid compares equal to 0 are removed. Rows with NULL tid never
                    // match this comparison.
                    final String _query = "delete from bullet_system_msg where tid = 0";
                    return _query;
                }
            };
            this.deleteBulletSystemMsgWithPositiveTidStatement = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
                @Override
                public String createQuery() {
                    // Rows whose tid compares greater than 0 are removed. NULL tid rows are again
                    // untouched.
                    final String _query = "delete from bullet_system_msg where tid > 0";
                    return _query;
                }
            };
        }

        @Override
        public void insertChecker(SystemMessageRecord msgRecord) {
            // The insert runs in its own transaction. If bulletSystemMsgInserter throws, for
            // example on an OR ABORT conflict, setTransactionSuccessful is skipped and
            // endTransaction rolls the write back.
            this.database.beginTransaction();
            try {
                bulletSystemMsgInserter.insert(msgRecord);
                // Marks the transaction for commit. It is reached only when the insert returned
                // normally.
                this.database.setTransactionSuccessful();
            } finally {
                // Always ends the transaction. It commits if marked successful and rolls back
                // otherwise, so a failed insert leaves the table as before.
                this.database.endTransaction();
            }
        }

        @Override
        public int updateChecker(SystemMessageRecord msgRecord) {
            // Holds the count of rows changed. It is declared outside try so it can be returned
            // after the finally block.
            int total;
            this.database.beginTransaction();
            try {
                total = 0;
                // handle returns the number of rows the UPDATE touched. That is 1 when a row with
                // the record's id exists and 0 when none does, in which case nothing is inserted.
                total += bulletSystemMsgUpdater.handle(msgRecord);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            // Callers can test for 0 to learn that no row with that id was present.
            return total;
        }

        @Override
        public int deleteChecker(SystemMessageRecord msgRecord) {
            int total;
            this.database.beginTransaction();
            try {
                total = 0;
                // handle returns how many rows the DELETE removed: 1 for an existing id, 0 for an
                // absent one.
                total += bulletSystemMsgDeleter.handle(msgRecord);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            // The returned count lets callers tell a real delete from a no-op.
            return total;
        }

        @Override
        public void deleteAllCheckers() {
            // The shared statement is acquired before the transaction begins. Acquiring gives this
            // call exclusive use of the compiled statement until release.
            final android.arch.persistence.db.SupportSQLiteStatement stmt = clearBulletSystemMsgStatement.acquire();
            this.database.beginTransaction();
            try {
                // Runs the unconditional delete. The number of rows removed is not returned to the
                // caller.
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
                // The statement is released after endTransaction, even on failure, so later calls
                // can acquire it again.
                clearBulletSystemMsgStatement.release(stmt);
            }
        }

        @Override
        public List<SystemMessage2> findRecordsByAccount(String userAccount) {
            // Reads from `nim_system_msg`, not `bullet_system_msg`, filtering on user_account.
            final String _sql = "select * FROM nim_system_msg WHERE user_account = ?";
            // Takes a pooled query sized for one argument. It is returned to the pool in the
            // finally block.
            final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
            int _argIndex = 1;
            // A null account is bound as SQL NULL. Since `user_account = NULL` is never true in
            // SQL, a null argument yields an empty list rather than rows with a null account.
            if (userAccount == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, userAccount);
            }
            // The query runs on the calling thread. The cursor must be closed in the finally block
            // below.
            final Cursor _cursor = database.query(_statement);
            try {
                // Column positions are looked up once by name before the loop.
                // getColumnIndexOrThrow throws if the table lacks a column, instead of reading a
                // wrong position.
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
                final int _cursorIndexOfFromAccount = _cursor.getColumnIndexOrThrow("from_account");
                final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("target_id");
                final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                final int _cursorIndexOfAttach = _cursor.getColumnIndexOrThrow("attach");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfUnread = _cursor.getColumnIndexOrThrow("unread");
                final int _cursorIndexOfUserAccount = _cursor.getColumnIndexOrThrow("user_account");
                // The list is presized to the row count, so adding every row never grows the
                // backing array.
                final List<SystemMessage2> _result = new ArrayList<SystemMessage2>(_cursor.getCount());
                // Each cursor row becomes one new SystemMessage2, in the order SQLite returns the
                // rows. There is no ORDER BY.
                while (_cursor.moveToNext()) {
                    final SystemMessage2 _item;
                    _item = new SystemMessage2();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                    _item.setMessageId(_tmpMessageId);
                    final String _tmpFromAccount;
                    _tmpFromAccount = _cursor.getString(_cursorIndexOfFromAccount);
                    _item.setFromAccount(_tmpFromAccount);
                    final String _tmpTargetId;
                    _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
                    _item.setTargetId(_tmpTargetId);
                    final long _tmpTime;
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                    _item.setTime(_tmpTime);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    _item.setStatus(_tmpStatus);
                    final String _tmpContent;
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    _item.setContent(_tmpContent);
                    final String _tmpAttach;
                    _tmpAttach = _cursor.getString(_cursorIndexOfAttach);
                    _item.setAttach(_tmpAttach);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    _item.setType(_tmpType);
                    final boolean _tmpUnread;
                    final int _tmp;
                    // unread is read as an int and turned into a boolean: 0 gives false, and any
                    // other value, such as the 1 written on insert, gives true.
                    _tmp = _cursor.getInt(_cursorIndexOfUnread);
                    _tmpUnread = _tmp != 0;
                    _item.setUnread(_tmpUnread);
                    final String _tmpUserAccount;
                    _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
                    _item.setUserAccount(_tmpUserAccount);
                    _result.add(_item);
                }
                // With no matching rows the loop never runs and an empty list, not null, is
                // returned.
                return _result;
            } finally {
                // Closing the cursor and releasing the query run whether the method returns or
                // throws. This keeps the pooled query reusable.
                _cursor.close();
                _statement.release();
            }
        }

    @Override
    public SystemMessageRecord findCheckerById(long msgId) {
            // Looks up by message_id, not by the primary key id, despite taking a parameter named
            // msgId.
            final String _sql = "select * from bullet_system_msg where message_id = ?";
            final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
            int _argIndex = 1;
            // The long is bound directly. No null case arises for a primitive argument.
            _statement.bindLong(_argIndex, msgId);
            final Cursor _cursor = database.query(_statement);
            try {
                // Fifteen column indexes are resolved by name. The same block repeats in every
                // `bullet_system_msg` reader below, and all of them must be updated together when
                // a column is added.
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
                final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                final int _cursorIndexOfFromAccount = _cursor.getColumnIndexOrThrow("from_account");
                final int _cursorIndexOfFriendLevel = _cursor.getColumnIndexOrThrow("friend_level");
                final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("target_id");
                final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                final int _cursorIndexOfHandleDesc = _cursor.getColumnIndexOrThrow("handle_desc");
                final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("created_at");
                final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updated_at");
                final int _cursorIndexOfTid = _cursor.getColumnIndexOrThrow("tid");
                final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfDeleteStatus = _cursor.getColumnIndexOrThrow("delete_status");
                final int _cursorIndexOfAlreadyRead = _cursor.getColumnIndexOrThrow("already_read");
                final SystemMessageRecord _result;
                // Only the first row is read. If several rows share the message_id, the rest are
                // ignored, and which one comes first is not fixed since there is no ORDER BY.
                if (_cursor.moveToFirst()) {
                    _result = new SystemMessageRecord();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                    _result.setMessageId(_tmpMessageId);
                    final long _tmpVersion;
                    _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                    _result.setVersion(_tmpVersion);
                    final String _tmpFromAccount;
                    _tmpFromAccount = _cursor.getString(_cursorIndexOfFromAccount);
                    _result.setFromAccount(_tmpFromAccount);
                    final int _tmpFriendLevel;
                    _tmpFriendLevel = _cursor.getInt(_cursorIndexOfFriendLevel);
                    _result.setFriendLevel(_tmpFriendLevel);
                    final String _tmpTargetId;
                    _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
                    _result.setTargetId(_tmpTargetId);
                    final String _tmpSource;
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    _result.setSource(_tmpSource);
                    final String _tmpHandleDesc;
                    _tmpHandleDesc = _cursor.getString(_cursorIndexOfHandleDesc);
                    _result.setHandleDesc(_tmpHandleDesc);
                    final long _tmpCreatedTime;
                    _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                    _result.setCreatedTime(_tmpCreatedTime);
                    final long _tmpUpdatedTime;
                    _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
                    _result.setUpdatedTime(_tmpUpdatedTime);
                    final String _tmpTid;
                    _tmpTid = _cursor.getString(_cursorIndexOfTid);
                    _result.setTid(_tmpTid);
                    final String _tmpContent;
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    _result.setContent(_tmpContent);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    _result.setType(_tmpType);
                    final int _tmpDeleteStatus;
                    _tmpDeleteStatus = _cursor.getInt(_cursorIndexOfDeleteStatus);
                    _result.setDeleteStatus(_tmpDeleteStatus);
                    final int _tmpAlreadyRead;
                    _tmpAlreadyRead = _cursor.getInt(_cursorIndexOfAlreadyRead);
                    _result.setAlreadyRead(_tmpAlreadyRead);
                } else {
                    // An empty result gives null, so callers must null-check before use.
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }

    @Override
    public SystemMessageRecord findCheckerByAccount(String account, String tid) {
            // The second argument, named tid, is compared with the target_id column, not the tid
            // column. findFirstChecker is the method that filters on tid.
            final String _sql = "select * from bullet_system_msg where from_account = ? and target_id = ? ";
            final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 2);
            int _argIndex = 1;
            // Either argument being null binds SQL NULL, which makes its equality test never true.
            // The method then returns null.
            if (account == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, account);
            }
            _argIndex = 2;
            if (tid == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, tid);
            }
            final Cursor _cursor = database.query(_statement);
            try {
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
                final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                final int _cursorIndexOfFromAccount = _cursor.getColumnIndexOrThrow("from_account");
                final int _cursorIndexOfFriendLevel = _cursor.getColumnIndexOrThrow("friend_level");
                final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("target_id");
                final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                final int _cursorIndexOfHandleDesc = _cursor.getColumnIndexOrThrow("handle_desc");
                final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("created_at");
                final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updated_at");
                final int _cursorIndexOfTid = _cursor.getColumnIndexOrThrow("tid");
                final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfDeleteStatus = _cursor.getColumnIndexOrThrow("delete_status");
                final int _cursorIndexOfAlreadyRead = _cursor.getColumnIndexOrThrow("already_read");
                final SystemMessageRecord _result;
                // Returns a record built from the first matching row only, or null when none
                // match.
                if (_cursor.moveToFirst()) {
                    _result = new SystemMessageRecord();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                    _result.setMessageId(_tmpMessageId);
                    final long _tmpVersion;
                    _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                    _result.setVersion(_tmpVersion);
                    final String _tmpFromAccount;
                    _tmpFromAccount = _cursor.getString(_cursorIndexOfFromAccount);
                    _result.setFromAccount(_tmpFromAccount);
                    final int _tmpFriendLevel;
                    _tmpFriendLevel = _cursor.getInt(_cursorIndexOfFriendLevel);
                    _result.setFriendLevel(_tmpFriendLevel);
                    final String _tmpTargetId;
                    _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
                    _result.setTargetId(_tmpTargetId);
                    final String _tmpSource;
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    _result.setSource(_tmpSource);
                    final String _tmpHandleDesc;
                    _tmpHandleDesc = _cursor.getString(_cursorIndexOfHandleDesc);
                    _result.setHandleDesc(_tmpHandleDesc);
                    final long _tmpCreatedTime;
                    _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                    _result.setCreatedTime(_tmpCreatedTime);
                    final long _tmpUpdatedTime;
                    _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
                    _result.setUpdatedTime(_tmpUpdatedTime);
                    final String _tmpTid;
                    _tmpTid = _cursor.getString(_cursorIndexOfTid);
                    _result.setTid(_tmpTid);
                    final String _tmpContent;
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    _result.setContent(_tmpContent);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    _result.setType(_tmpType);
                    final int _tmpDeleteStatus;
                    _tmpDeleteStatus = _cursor.getInt(_cursorIndexOfDeleteStatus);
                    _result.setDeleteStatus(_tmpDeleteStatus);
                    final int _tmpAlreadyRead;
                    _tmpAlreadyRead = _cursor.getInt(_cursorIndexOfAlreadyRead);
                    _result.setAlreadyRead(_tmpAlreadyRead);
                } else {
                    // No row for this account and target_id pair yields null.
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }

    @Override
    public SystemMessageRecord findFirstChecker(String account, String tid) {
            // Filters on from_account and the tid column. The same arguments given to
            // findCheckerByAccount would instead match target_id.
            final String _sql = "select * from bullet_system_msg where from_account = ? and tid = ? ";
            final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 2);
            int _argIndex = 1;
            // As elsewhere, a null argument matches nothing and leads to a null result.
            if (account == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, account);
            }
            _argIndex = 2;
            if (tid == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, tid);
            }
            final Cursor _cursor = database.query(_statement);
            try {
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
                final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                final int _cursorIndexOfFromAccount = _cursor.getColumnIndexOrThrow("from_account");
                final int _cursorIndexOfFriendLevel = _cursor.getColumnIndexOrThrow("friend_level");
                final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("target_id");
                final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                final int _cursorIndexOfHandleDesc = _cursor.getColumnIndexOrThrow("handle_desc");
                final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("created_at");
                final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updated_at");
                final int _cursorIndexOfTid = _cursor.getColumnIndexOrThrow("tid");
                final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfDeleteStatus = _cursor.getColumnIndexOrThrow("delete_status");
                final int _cursorIndexOfAlreadyRead = _cursor.getColumnIndexOrThrow("already_read");
                final SystemMessageRecord _result;
                // The "first" row is whichever SQLite yields first. Without ORDER BY that order is
                // not guaranteed when several rows match.
                if (_cursor.moveToFirst()) {
                    _result = new SystemMessageRecord();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                    _result.setMessageId(_tmpMessageId);
                    final long _tmpVersion;
                    _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                    _result.setVersion(_tmpVersion);
                    final String _tmpFromAccount;
                    _tmpFromAccount = _cursor.getString(_cursorIndexOfFromAccount);
                    _result.setFromAccount(_tmpFromAccount);
                    final int _tmpFriendLevel;
                    _tmpFriendLevel = _cursor.getInt(_cursorIndexOfFriendLevel);
                    _result.setFriendLevel(_tmpFriendLevel);
                    final String _tmpTargetId;
                    _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
                    _result.setTargetId(_tmpTargetId);
                    final String _tmpSource;
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    _result.setSource(_tmpSource);
                    final String _tmpHandleDesc;
                    _tmpHandleDesc = _cursor.getString(_cursorIndexOfHandleDesc);
                    _result.setHandleDesc(_tmpHandleDesc);
                    final long _tmpCreatedTime;
                    _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                    _result.setCreatedTime(_tmpCreatedTime);
                    final long _tmpUpdatedTime;
                    _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
                    _result.setUpdatedTime(_tmpUpdatedTime);
                    final String _tmpTid;
                    _tmpTid = _cursor.getString(_cursorIndexOfTid);
                    _result.setTid(_tmpTid);
                    final String _tmpContent;
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    _result.setContent(_tmpContent);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    _result.setType(_tmpType);
                    final int _tmpDeleteStatus;
                    _tmpDeleteStatus = _cursor.getInt(_cursorIndexOfDeleteStatus);
                    _result.setDeleteStatus(_tmpDeleteStatus);
                    final int _tmpAlreadyRead;
                    _tmpAlreadyRead = _cursor.getInt(_cursorIndexOfAlreadyRead);
                    _result.setAlreadyRead(_tmpAlreadyRead);
                } else {
                    // A null return means no row matched both values.
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }

    @Override
    public List<SystemMessageRecord> getAllCheckers() {
            // Excludes rows whose delete_status is 2. Rows with a NULL delete_status are also
            // excluded, because `NULL != 2` is not true in SQL.
            final String _sql = "select * from bullet_system_msg where delete_status != 2";
            // Zero arguments are bound. The pooled query is still released in finally.
            final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
            final Cursor _cursor = database.query(_statement);
            try {
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
                final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                final int _cursorIndexOfFromAccount = _cursor.getColumnIndexOrThrow("from_account");
                final int _cursorIndexOfFriendLevel = _cursor.getColumnIndexOrThrow("friend_level");
                final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("target_id");
                final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                final int _cursorIndexOfHandleDesc = _cursor.getColumnIndexOrThrow("handle_desc");
                final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("created_at");
                final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updated_at");
                final int _cursorIndexOfTid = _cursor.getColumnIndexOrThrow("tid");
                final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfDeleteStatus = _cursor.getColumnIndexOrThrow("delete_status");
                final int _cursorIndexOfAlreadyRead = _cursor.getColumnIndexOrThrow("already_read");
                // The list is presized to the number of rows that passed the delete_status filter.
                final List<SystemMessageRecord> _result = new ArrayList<SystemMessageRecord>(_cursor.getCount());
                // Every remaining row becomes a SystemMessageRecord, with all fifteen columns
                // copied through setters.
                while (_cursor.moveToNext()) {
                    final SystemMessageRecord _item;
                    _item = new SystemMessageRecord();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                    _item.setMessageId(_tmpMessageId);
                    final long _tmpVersion;
                    _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                    _item.setVersion(_tmpVersion);
                    final String _tmpFromAccount;
                    _tmpFromAccount = _cursor.getString(_cursorIndexOfFromAccount);
                    _item.setFromAccount(_tmpFromAccount);
                    final int _tmpFriendLevel;
                    _tmpFriendLevel = _cursor.getInt(_cursorIndexOfFriendLevel);
                    _item.setFriendLevel(_tmpFriendLevel);
                    final String _tmpTargetId;
                    _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
                    _item.setTargetId(_tmpTargetId);
                    final String _tmpSource;
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    _item.setSource(_tmpSource);
                    final String _tmpHandleDesc;
                    _tmpHandleDesc = _cursor.getString(_cursorIndexOfHandleDesc);
                    _item.setHandleDesc(_tmpHandleDesc);
                    final long _tmpCreatedTime;
                    _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                    _item.setCreatedTime(_tmpCreatedTime);
                    final long _tmpUpdatedTime;
                    _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
                    _item.setUpdatedTime(_tmpUpdatedTime);
                    final String _tmpTid;
                    _tmpTid = _cursor.getString(_cursorIndexOfTid);
                    _item.setTid(_tmpTid);
                    final String _tmpContent;
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    _item.setContent(_tmpContent);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    _item.setType(_tmpType);
                    final int _tmpDeleteStatus;
                    _tmpDeleteStatus = _cursor.getInt(_cursorIndexOfDeleteStatus);
                    _item.setDeleteStatus(_tmpDeleteStatus);
                    final int _tmpAlreadyRead;
                    _tmpAlreadyRead = _cursor.getInt(_cursorIndexOfAlreadyRead);
                    _item.setAlreadyRead(_tmpAlreadyRead);
                    _result.add(_item);
                }
                // Returns an empty list, never null, when every row is filtered out or the table
                // is empty.
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }

    @Override
    public List<SystemMessageRecord> getAllCheckerRecords() {
            // Selects only rows whose version is exactly -1. This is a different subset from
            // getAllCheckers, which ignores version and filters on delete_status instead.
            final String _sql = "select * from bullet_system_msg where version = -1";
            final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
            final Cursor _cursor = database.query(_statement);
            try {
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
                final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                final int _cursorIndexOfFromAccount = _cursor.getColumnIndexOrThrow("from_account");
                final int _cursorIndexOfFriendLevel = _cursor.getColumnIndexOrThrow("friend_level");
                final int _cursorIndexOfTargetId = _cursor.getColumnIndexOrThrow("target_id");
                final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                final int _cursorIndexOfHandleDesc = _cursor.getColumnIndexOrThrow("handle_desc");
                final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("created_at");
                final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updated_at");
                final int _cursorIndexOfTid = _cursor.getColumnIndexOrThrow("tid");
                final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfDeleteStatus = _cursor.getColumnIndexOrThrow("delete_status");
                final int _cursorIndexOfAlreadyRead = _cursor.getColumnIndexOrThrow("already_read");
                // The list is presized to the count of version -1 rows.
                final List<SystemMessageRecord> _result = new ArrayList<SystemMessageRecord>(_cursor.getCount());
                // Copies each matching row field by field, in the same order as the other
                // `bullet_system_msg` readers.
                while (_cursor.moveToNext()) {
                    final SystemMessageRecord _item;
                    _item = new SystemMessageRecord();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                    _item.setMessageId(_tmpMessageId);
                    final long _tmpVersion;
                    _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
                    _item.setVersion(_tmpVersion);
                    final String _tmpFromAccount;
                    _tmpFromAccount = _cursor.getString(_cursorIndexOfFromAccount);
                    _item.setFromAccount(_tmpFromAccount);
                    final int _tmpFriendLevel;
                    _tmpFriendLevel = _cursor.getInt(_cursorIndexOfFriendLevel);
                    _item.setFriendLevel(_tmpFriendLevel);
                    final String _tmpTargetId;
                    _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
                    _item.setTargetId(_tmpTargetId);
                    final String _tmpSource;
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    _item.setSource(_tmpSource);
                    final String _tmpHandleDesc;
                    _tmpHandleDesc = _cursor.getString(_cursorIndexOfHandleDesc);
                    _item.setHandleDesc(_tmpHandleDesc);
                    final long _tmpCreatedTime;
                    _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                    _item.setCreatedTime(_tmpCreatedTime);
                    final long _tmpUpdatedTime;
                    _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
                    _item.setUpdatedTime(_tmpUpdatedTime);
                    final String _tmpTid;
                    _tmpTid = _cursor.getString(_cursorIndexOfTid);
                    _item.setTid(_tmpTid);
                    final String _tmpContent;
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    _item.setContent(_tmpContent);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    _item.setType(_tmpType);
                    final int _tmpDeleteStatus;
                    _tmpDeleteStatus = _cursor.getInt(_cursorIndexOfDeleteStatus);
                    _item.setDeleteStatus(_tmpDeleteStatus);
                    final int _tmpAlreadyRead;
                    _tmpAlreadyRead = _cursor.getInt(_cursorIndexOfAlreadyRead);
                    _item.setAlreadyRead(_tmpAlreadyRead);
                    _result.add(_item);
                }
                // Returns an empty list when no row has version -1.
                return _result;
            } finally {
                // Cursor and pooled query are freed here on both normal return and exception.
                _cursor.close();
                _statement.release();
            }
        }
    }
