/*
 * Stores and reads red packet rows in four SQLite tables through Room's low-level API:
 * flash_red_packet_info, flash_red_packet_info_v2, flash_red_packet_received and
 * flash_red_packet_checker. The constructor builds a prepared-statement adapter for each kind of
 * write. Each adapter pairs an SQL string with a bind method that copies entity getters into
 * numbered placeholders. Write methods wrap one adapter call in a database transaction. Read
 * methods bind one text argument, run a query and copy each cursor row into a new entity through
 * its setters. All methods share the single RoomDatabase passed in and keep no other mutable
 * state.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDaoImpl implements FlashAppDao {
    /**
     * Shared by every adapter and query below; nothing in this class opens or closes the database
     * itself.
     */
    private final RoomDatabase database;
    /**
     * Each adapter field is used by exactly one write method below: this one by updateSchemaV9,
     * the next by updateSchemaV13, then updateSchemaV14, insert and updateCheckers.
     */
    private final EntityInsertionAdapter<RedPacketInfo>  redPacketInfoInsertionAdapter;
    private final EntityInsertionAdapter<RedPacketInfoV2>  redPacketInfoV2InsertionAdapter;
    private final EntityInsertionAdapter<RedPacketReceived> receivedInsertionAdapter;
    private final EntityInsertionAdapter<RedPacketCheckerEntity> checkerInsertionAdapter;
    /**
     * Used here only for updates, although its base type can also delete; rows are matched by id.
     */
    private final EntityDeletionOrUpdateAdapter<RedPacketCheckerEntity> checkerUpdateAdapter;

    /**
     * No SQL runs here; each adapter only holds its statement text and binding logic until a write
     * method uses it.
     */
    public RedPacketDaoImpl(RoomDatabase database) {
        this.database = database;
        this.redPacketInfoInsertionAdapter = new EntityInsertionAdapter<RedPacketInfo>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite's AUTOINCREMENT key
                // choose the id. For example, a new RedPacketInfo whose id was never set binds 0
                // and gets the next key. An id of 5 is stored as 5, and if row 5 already exists,
                // ABORT fails the statement with a constraint error.
                return "INSERT OR ABORT INTO `flash_red_packet_info`(`id`,`packetInfoId`,`packetMessage`,`amount`,`senderId`,`receiverId`,`time`,`opened`,`expired`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RedPacketInfo value) {
                // Placeholders are 1-based and must follow the column order written in the INSERT
                // text, not the order the table declares.
                stmt.bindLong(1, (long)value.getId());
                // Each nullable String or Long getter is checked first because a null must go
                // through bindNull; primitive fields below are bound directly.
                if (value.getPacketInfoId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPacketInfoId());
                }

                if (value.getPacketMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPacketMessage());
                }

                if (value.getAmount() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAmount());
                }

                if (value.getSenderId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSenderId());
                }

                if (value.getReceiverId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getReceiverId());
                }

                if (value.getTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getTime());
                }

                // Booleans are stored as 1 or 0, the form the query methods read back with
                // getInt(...) != 0.
                stmt.bindLong(8, value.isOpened() ? 1L : 0L);
                stmt.bindLong(9, value.isExpired() ? 1L : 0L);
                stmt.bindLong(10, (long)value.getStatus());
            }
        };
        this.redPacketInfoV2InsertionAdapter = new EntityInsertionAdapter<RedPacketInfoV2>(database) {
            @Override
            public String createQuery() {
                // Same nullif id handling as the first adapter. Because the INSERT names every
                // column, the different column order in RedPacketInfoV2.getCreateSQL has no effect
                // here.
                return "INSERT OR ABORT INTO `flash_red_packet_info_v2`(`id`,`redPacketId`,`amount`,`count`,`receivedCount`,`receivedAmount`,`createTime`,`lastTime`,`message`,`status`,`senderId`,`isReceived`,`grabAmount`,`redPacketType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RedPacketInfoV2 value) {
                stmt.bindLong(1, (long)value.getId());
                if (value.getRedPacketId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRedPacketId());
                }

                if (value.getAmount() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAmount());
                }

                stmt.bindLong(4, (long)value.getCount());
                stmt.bindLong(5, (long)value.getReceivedCount());
                if (value.getReceivedAmount() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getReceivedAmount());
                }

                stmt.bindLong(7, value.getCreateTime());
                stmt.bindLong(8, value.getLastTime());
                if (value.getMessage() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getMessage());
                }

                stmt.bindLong(10, (long)value.getStatus());
                if (value.getSenderId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSenderId());
                }

                // The received field is written to the column named isReceived.
                stmt.bindLong(12, value.isReceived() ? 1L : 0L);
                if (value.getGrabAmount() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getGrabAmount());
                }

                stmt.bindLong(14, (long)value.getRedPacketType());
            }
        };
        this.receivedInsertionAdapter = new EntityInsertionAdapter<RedPacketReceived>(database) {
            @Override
            public String createQuery() {
                // The whole listJson string goes into one TEXT column; nothing here parses it.
                return "INSERT OR ABORT INTO `flash_red_packet_received`(`id`,`redPacketId`,`listJson`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RedPacketReceived value) {
                stmt.bindLong(1, (long)value.getId());
                if (value.getRedPacketId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRedPacketId());
                }

                if (value.getListJson() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getListJson());
                }

            }
        };
        this.checkerInsertionAdapter = new EntityInsertionAdapter<RedPacketCheckerEntity>(database) {
            @Override
            public String createQuery() {
                // Same nullif id handling as the other adapters. amount is a double in this table
                // and is bound with bindDouble, unlike the String amounts elsewhere.
                return "INSERT OR ABORT INTO `flash_red_packet_checker`(`id`,`lastTime`,`amount`,`isFirstRedPacket`,`isFirstRedPacketForTime`,`account`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RedPacketCheckerEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getLastTime());
                stmt.bindDouble(3, value.getAmount());
                stmt.bindLong(4, value.isFirstRedPacket() ? 1L : 0L);
                stmt.bindLong(5, value.isFirstRedPacketForTime() ? 1L : 0L);
                if (value.getAccount() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAccount());
                }

            }
        };
        this.checkerUpdateAdapter = new EntityDeletionOrUpdateAdapter<RedPacketCheckerEntity>(database) {
            @Override
            public String createQuery() {
                // The id is bound twice. Position 1 rewrites id with its own value and position 7
                // selects the row, so the key never changes. An entity whose id matches no row
                // updates nothing and raises no error.
                return "UPDATE OR ABORT `flash_red_packet_checker` SET `id` = ?,`lastTime` = ?,`amount` = ?,`isFirstRedPacket` = ?,`isFirstRedPacketForTime` = ?,`account` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RedPacketCheckerEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getLastTime());
                stmt.bindDouble(3, value.getAmount());
                stmt.bindLong(4, value.isFirstRedPacket() ? 1L : 0L);
                stmt.bindLong(5, value.isFirstRedPacketForTime() ? 1L : 0L);
                if (value.getAccount() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAccount());
                }

                stmt.bindLong(7, value.getId());
            }
        };
    }

    /**
     * Inserts every given RedPacketInfo into flash_red_packet_info as one batch.
     */
    @Override
    public void updateSchemaV9(RedPacketInfo... redPacketInfos) {
        // If any insert aborts, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back the whole batch. For three records whose second clashes on id, none is
        // stored. An empty array commits an empty transaction.
        this.database.beginTransaction();

        try {
            this.redPacketInfoInsertionAdapter.insert(redPacketInfos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same all-or-nothing batch insert as updateSchemaV9, for flash_red_packet_info_v2 rows.
     */
    @Override
    public void updateSchemaV13(RedPacketInfoV2... redPacketInfos) {
        this.database.beginTransaction();

        try {
            this.redPacketInfoV2InsertionAdapter.insert(redPacketInfos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Same all-or-nothing batch insert, for flash_red_packet_received rows.
     */
    @Override
    public void updateSchemaV14(RedPacketReceived... redPacketInfos) {
        this.database.beginTransaction();

        try {
            this.receivedInsertionAdapter.insert(redPacketInfos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Inserts one checker row and returns the row id SQLite assigned, which is the generated key
     * when the entity's id was 0. The entity's own id field is not updated here, so a caller that
     * needs it must copy the returned value back.
     */
    @Override
    public long insert(RedPacketCheckerEntity systemMessageRecord) {
        this.database.beginTransaction();

        // Declared outside the try so it can be returned after the finally block has ended the
        // transaction.
        long insertedId;
        try {
            insertedId = this.checkerInsertionAdapter.insertAndReturnId(systemMessageRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return insertedId;
    }

    /**
     * Updates each checker by id inside one transaction. The changed-row count from handleMultiple
     * is discarded, so callers cannot tell whether any row matched.
     */
    @Override
    public void updateCheckers(RedPacketCheckerEntity... checkers) {
        this.database.beginTransaction();

        try {
            this.checkerUpdateAdapter.handleMultiple(checkers);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Returns every flash_red_packet_info row whose packetInfoId equals the argument, each as a
     * new RedPacketInfo. No match gives an empty list, never null.
     */
    @Override
    public List<RedPacketInfo> querySchemaV9ByAccount(String account) {
        // acquire takes a pooled query object sized for one argument, and it must be released
        // after use. The IS operator, unlike =, also matches NULL, so a null argument returns the
        // rows whose packetInfoId is NULL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "select * from flash_red_packet_info where packetInfoId is ?", 1);
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }

        Cursor _cursor = this.database.query(_statement);

        List<RedPacketInfo> _result;
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if the result has no such column.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfPacketInfoId = _cursor.getColumnIndexOrThrow("packetInfoId");
            int _cursorIndexOfPacketMessage = _cursor.getColumnIndexOrThrow("packetMessage");
            int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
            int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiverId");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfOpened = _cursor.getColumnIndexOrThrow("opened");
            int _cursorIndexOfExpired = _cursor.getColumnIndexOrThrow("expired");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            // Sized to the row count so adding every row never has to grow the list.
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                RedPacketInfo _item = new RedPacketInfo();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                // getString returns null for a NULL cell, which the nullable String setters
                // accept.
                _item.setPacketInfoId(_cursor.getString(_cursorIndexOfPacketInfoId));
                _item.setPacketMessage(_cursor.getString(_cursorIndexOfPacketMessage));
                _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
                _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
                _item.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
                // time is the one column checked with isNull, because getLong would turn NULL into
                // 0; the Long field keeps null distinct from a time of 0.
                _item.setTime(_cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getLong(_cursorIndexOfTime));
                // Stored 0/1 values become booleans, and any nonzero value reads as true.
                _item.setOpened(_cursor.getInt(_cursorIndexOfOpened) != 0);
                _item.setExpired(_cursor.getInt(_cursorIndexOfExpired) != 0);
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.add(_item);
            }
        } finally {
            // Closing the cursor before releasing the statement returns the pooled query only
            // after reading is done. Both steps run even if a setter throws.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Same read pattern for flash_red_packet_info_v2, matching the argument against redPacketId,
     * the column indexed by RedPacketInfoV2.getCreateIndexSQL.
     */
    @Override
    public List<RedPacketInfoV2> querySchemaV13ByAccount(String account) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "select * from flash_red_packet_info_v2 where redPacketId is ?", 1);
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }

        Cursor _cursor = this.database.query(_statement);

        List<RedPacketInfoV2> _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfRedPacketId = _cursor.getColumnIndexOrThrow("redPacketId");
            int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            int _cursorIndexOfReceivedCount = _cursor.getColumnIndexOrThrow("receivedCount");
            int _cursorIndexOfReceivedAmount = _cursor.getColumnIndexOrThrow("receivedAmount");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
            int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
            int _cursorIndexOfReceived = _cursor.getColumnIndexOrThrow("isReceived");
            // This index reads the grabAmount column, which fills grabAmount below and is separate
            // from receivedAmount.
            int _cursorIndexOfReceivedAmount2 = _cursor.getColumnIndexOrThrow("grabAmount");
            int _cursorIndexOfRedPacketType = _cursor.getColumnIndexOrThrow("redPacketType");
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                RedPacketInfoV2 _item = new RedPacketInfoV2();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setRedPacketId(_cursor.getString(_cursorIndexOfRedPacketId));
                _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
                _item.setCount(_cursor.getInt(_cursorIndexOfCount));
                _item.setReceivedCount(_cursor.getInt(_cursorIndexOfReceivedCount));
                _item.setReceivedAmount(_cursor.getString(_cursorIndexOfReceivedAmount));
                // createTime and lastTime are NOT NULL in the table schema, so they are read
                // without an isNull check.
                _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _item.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
                _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
                // isReceived comes back as 0 or 1 and fills the received field.
                _item.setReceived(_cursor.getInt(_cursorIndexOfReceived) != 0);
                _item.setGrabAmount(_cursor.getString(_cursorIndexOfReceivedAmount2));
                _item.setRedPacketType(_cursor.getInt(_cursorIndexOfRedPacketType));
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Returns the received-list rows for the given redPacketId, with the JSON text left unparsed.
     * IS lets a null argument match rows with a NULL redPacketId.
     */
    @Override
    public List<RedPacketReceived> querySchemaV14ByAccount(String account) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "select * from flash_red_packet_received where redPacketId is ?", 1);
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }

        Cursor _cursor = this.database.query(_statement);

        List<RedPacketReceived> _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfRedPacketId = _cursor.getColumnIndexOrThrow("redPacketId");
            int _cursorIndexOfListJson = _cursor.getColumnIndexOrThrow("listJson");
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                RedPacketReceived _item = new RedPacketReceived();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setRedPacketId(_cursor.getString(_cursorIndexOfRedPacketId));
                _item.setListJson(_cursor.getString(_cursorIndexOfListJson));
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Returns the checker rows whose account matches. As in the other queries, IS makes a null
     * account select the rows whose account is NULL.
     */
    @Override
    public List<RedPacketCheckerEntity> queryCheckersByAccount(String account) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "select * from flash_red_packet_checker where account is ?", 1);
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }

        Cursor _cursor = this.database.query(_statement);

        List<RedPacketCheckerEntity> _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
            int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            int _cursorIndexOfPacketCheckerEntity = _cursor.getColumnIndexOrThrow("isFirstRedPacket");
            int _cursorIndexOfIsFirstRedPacketForTime = _cursor.getColumnIndexOrThrow("isFirstRedPacketForTime");
            int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                RedPacketCheckerEntity _item = new RedPacketCheckerEntity();
                // The checker id is read as a long and amount as a double, matching how both
                // checker adapters bind them.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
                _item.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
                // The index named _cursorIndexOfPacketCheckerEntity points at the isFirstRedPacket
                // column.
                _item.setFirstRedPacket(_cursor.getInt(_cursorIndexOfPacketCheckerEntity) != 0);
                _item.setFirstRedPacketForTime(_cursor.getInt(_cursorIndexOfIsFirstRedPacketForTime) != 0);
                _item.setAccount(_cursor.getString(_cursorIndexOfAccount));
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }
}
