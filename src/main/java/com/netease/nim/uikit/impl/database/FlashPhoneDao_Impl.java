/*
 * Implements FlashPhoneDao over one SQLite table, flash_phone_contact, through Room. Each row
 * carries a phone_contact_id, a raw_contact_id, a display name, an alias, a phone number, an
 * account id and four flags stored as 1 or 0. The constructor creates every fixed write statement
 * holder once. Write methods bind one of these holders, or a statement compiled per call for
 * variable-length IN lists, and run it between beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception rolls the change back. Read methods acquire a pooled
 * RoomSQLiteQuery, map the Cursor into entities, Long ids or account strings, then close the
 * cursor and release the query in finally.
 */
package com.netease.nim.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every field is final and assigned in the constructor. Apart from the reusable statement holders,
 * methods keep no state between calls, and each method opens and closes its own transaction or
 * cursor.
 */
@SuppressWarnings("unchecked")
public class FlashPhoneDao_Impl implements FlashPhoneDao {
    /**
     * The database every statement compiles against. Write methods bracket their work in
     * transactions on it, and read methods run their queries through it.
     */
    private final RoomDatabase __db;
    /**
     * Insert adapter using INSERT OR REPLACE, used only by addPhoneContact. When the new row
     * clashes with an existing key, SQLite deletes the old row and writes the new one in its
     * place, so the call never fails on a duplicate key.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFlashPhoneContactEntity;
    /**
     * Same ten-column binding as the adapter above, but with INSERT OR ABORT.
     * insertFlashPhoneContacts uses it, so a key clash throws instead of overwriting, and the
     * surrounding transaction then rolls back the batch.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFlashPhoneContactEntity_1;
    /**
     * Deletes one row per entity, matched on phone_contact_id alone. The entity's other fields
     * play no part in the match.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFlashPhoneContactEntity;
    /**
     * Overwrites all ten columns of the row whose phone_contact_id equals the entity's. Because of
     * UPDATE OR ABORT, a constraint clash throws.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFlashPhoneContactEntity;
    /**
     * Each SharedSQLiteStatement holder wraps one fixed SQL text that is compiled once and reused.
     * Its method acquires the statement, binds it, runs it and releases it so the next call can
     * take the same compiled statement again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePhoneContactByAccount;
    private final SharedSQLiteStatement __preparedStmtOfDeletePhoneContactByPhone;
    private final SharedSQLiteStatement __preparedStmtOfUpdateRecommendByPhone;
    private final SharedSQLiteStatement __preparedStmtOfUpdateRecommendByAccount;
    private final SharedSQLiteStatement __preparedStmtOfUpdateRecommendByContactId;
    /**
     * Backs updeteStarByRawContactId. It sets only is_star and matches rows on raw_contact_id.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdeteStarByRawContactId;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStarByAccountId;
    private final SharedSQLiteStatement __preparedStmtOfUpdateAliasByRawContactId;
    private final SharedSQLiteStatement __preparedStmtOfUpdateAliasByAccountId;
    private final SharedSQLiteStatement __preparedStmtOfUpdateFriendByAccountId;
    /**
     * Serves the two-argument updateFriendByPhoneNumber. It sets is_friend on every row whose
     * phone_number equals the bound text.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateFriendByPhoneNumber;
    /**
     * Its SQL matches rows on raw_contact_id and writes phone_number, display_name and both flags.
     * The five-argument updateFriendByPhoneNumber overload uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateFriendByPhoneNumber_1;

    /**
     * Builds the three entity adapters and the fixed statement holders. Each one supplies its SQL
     * through createQuery, which Room calls when the statement is first acquired, so no statement
     * is compiled here.
     */
    public FlashPhoneDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFlashPhoneContactEntity = new EntityInsertionAdapter<FlashPhoneContactEntity>(__db) {
            public String createQuery() {
                // nullif(?, 0) stores NULL when phone_contact_id is 0. If that column is the
                // table's integer primary key, SQLite then assigns the next id itself. Any other
                // id is written as given, and with OR REPLACE an id that already exists replaces
                // that row.
                return "INSERT OR REPLACE INTO `flash_phone_contact`(`phone_contact_id`,`raw_contact_id`,`display_name`,`alias`,`phone_number`,`account_id`,`is_recommend`,`is_star`,`is_vip`,`is_friend`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            // Binding indices follow the column list in createQuery: parameter 1 is
            // phone_contact_id, and so on through parameter 10, is_friend. Reordering either the
            // columns or the binds puts values into the wrong columns.
            public void bind(SupportSQLiteStatement stmt, FlashPhoneContactEntity value) {
                stmt.bindLong(1, value.getPhoneContactId());
                stmt.bindLong(2, value.getRawContactId());
                // Nullable strings go through bindNull, because Android's bindString throws
                // IllegalArgumentException on a null value. The same guard appears before every
                // string bind in this class.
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

                // Booleans are written as 1 or 0. The read loops turn any nonzero stored value
                // back into true.
                stmt.bindLong(7, value.isRecommend() ? 1L : 0L);
                stmt.bindLong(8, value.isStar() ? 1L : 0L);
                stmt.bindLong(9, value.isVip() ? 1L : 0L);
                stmt.bindLong(10, value.isFriend() ? 1L : 0L);
            }
        };
        this.__insertionAdapterOfFlashPhoneContactEntity_1 = new EntityInsertionAdapter<FlashPhoneContactEntity>(__db) {
            public String createQuery() {
                // Only the conflict clause differs from the REPLACE adapter. A duplicate key makes
                // the statement fail with a constraint exception instead of deleting the existing
                // row.
                return "INSERT OR ABORT INTO `flash_phone_contact`(`phone_contact_id`,`raw_contact_id`,`display_name`,`alias`,`phone_number`,`account_id`,`is_recommend`,`is_star`,`is_vip`,`is_friend`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, FlashPhoneContactEntity value) {
                // Same ten-parameter layout as the REPLACE adapter, so either adapter accepts the
                // same entity without other changes.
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

                stmt.bindLong(7, value.isRecommend() ? 1L : 0L);
                stmt.bindLong(8, value.isStar() ? 1L : 0L);
                stmt.bindLong(9, value.isVip() ? 1L : 0L);
                stmt.bindLong(10, value.isFriend() ? 1L : 0L);
            }
        };
        this.__deletionAdapterOfFlashPhoneContactEntity = new EntityDeletionOrUpdateAdapter<FlashPhoneContactEntity>(__db) {
            public String createQuery() {
                // Rows are identified solely by phone_contact_id. An entity read back from this
                // table therefore deletes exactly its own row, and an entity with an id the table
                // lacks deletes nothing.
                return "DELETE FROM `flash_phone_contact` WHERE `phone_contact_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, FlashPhoneContactEntity value) {
                stmt.bindLong(1, value.getPhoneContactId());
            }
        };
        this.__updateAdapterOfFlashPhoneContactEntity = new EntityDeletionOrUpdateAdapter<FlashPhoneContactEntity>(__db) {
            public String createQuery() {
                // phone_contact_id appears both as the first SET value and as the WHERE key.
                // Binding the same id to parameters 1 and 11 leaves the key unchanged while every
                // other column is overwritten, nulls included.
                return "UPDATE OR ABORT `flash_phone_contact` SET `phone_contact_id` = ?,`raw_contact_id` = ?,`display_name` = ?,`alias` = ?,`phone_number` = ?,`account_id` = ?,`is_recommend` = ?,`is_star` = ?,`is_vip` = ?,`is_friend` = ? WHERE `phone_contact_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, FlashPhoneContactEntity value) {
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

                stmt.bindLong(7, value.isRecommend() ? 1L : 0L);
                stmt.bindLong(8, value.isStar() ? 1L : 0L);
                stmt.bindLong(9, value.isVip() ? 1L : 0L);
                stmt.bindLong(10, value.isFriend() ? 1L : 0L);
                // Parameter 11 is the WHERE key and comes from the same getter as parameter 1. An
                // entity whose id matches no row updates nothing.
                stmt.bindLong(11, value.getPhoneContactId());
            }
        };
        this.__preparedStmtOfDeletePhoneContactByAccount = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Matches every row that shares the account, so an account linked to several rows
                // loses all of them in one call.
                String _query = "delete from flash_phone_contact where account_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeletePhoneContactByPhone = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Equality on the stored text, so a number saved with different spacing or a
                // prefix is not matched.
                String _query = "delete from flash_phone_contact where phone_number = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecommendByPhone = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Parameters 1 to 4 set display_name, account_id, is_recommend and is_friend.
                // Parameter 5 selects rows by phone_number.
                String _query = "update flash_phone_contact set display_name = ?, account_id = ?, is_recommend = ?, is_friend = ? where phone_number = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecommendByAccount = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Sets both flags for all rows of one account. Parameter 1 is is_recommend, 2 is
                // is_friend and 3 is account_id.
                String _query = "update flash_phone_contact set is_recommend = ?, is_friend = ? where account_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecommendByContactId = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Parameter order is is_recommend, then account_id, then the raw_contact_id
                // filter. updateRecommendByContactId receives raw_contact_id before account_id and
                // reorders them when binding.
                String _query = "update flash_phone_contact set is_recommend = ?, account_id = ? where raw_contact_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdeteStarByRawContactId = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Writes is_star as given and leaves every other column untouched.
                String _query = "update flash_phone_contact set is_star = ? where raw_contact_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStarByAccountId = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "update flash_phone_contact set is_star = ? where account_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAliasByRawContactId = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The two flags are part of the WHERE clause. A row with the right raw_contact_id
                // but different flag values keeps its old alias.
                String _query = "update flash_phone_contact set alias = ? where raw_contact_id = ? and is_recommend = ? and is_friend = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAliasByAccountId = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Rewrites the alias for every row of the account; a bound NULL clears it.
                String _query = "update flash_phone_contact set alias = ? where account_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFriendByAccountId = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // is_friend receives the bound integer as is, whether 0, 1 or any other value.
                String _query = "update flash_phone_contact set is_friend = ? where account_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFriendByPhoneNumber = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "update flash_phone_contact set is_friend = ? where phone_number = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFriendByPhoneNumber_1 = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Parameters 1 to 4 are new values, and parameter 5 selects rows by
                // raw_contact_id. The phone number here is written, not used to filter.
                String _query = "update flash_phone_contact set phone_number = ?, display_name = ?, is_recommend = ?, is_friend = ? where raw_contact_id = ?";
                return _query;
            }
        };
    }

    /**
     * Writes one entity with INSERT OR REPLACE in its own transaction. If insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back. When a caller already
     * holds a transaction, this one nests inside it and the outer transaction decides the commit.
     */
    public void addPhoneContact(FlashPhoneContactEntity phoneContact) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfFlashPhoneContactEntity.insert(phoneContact);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Removes the row whose phone_contact_id equals the entity's. handle returns the number of
     * deleted rows, which is dropped here, so a missing row passes silently.
     */
    public void deletePhoneContact(FlashPhoneContactEntity phoneContact) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfFlashPhoneContactEntity.handle(phoneContact);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Deletes every row of one account. The shared statement is acquired before the transaction
     * begins and released in finally after endTransaction, so it is handed back even when
     * execution throws.
     */
    public void deletePhoneContactByAccount(String account_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletePhoneContactByAccount.acquire();
        this.__db.beginTransaction();

        try {
            // A null account binds NULL. Because account_id = NULL is never true in SQL, nothing
            // is deleted.
            if (account_id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, account_id);
            }

            // executeUpdateDelete returns the count of removed rows, which is discarded, so
            // callers cannot tell zero deletions from many.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePhoneContactByAccount.release(_stmt);
        }

    }

    /**
     * Same acquire, bind, execute and release pattern as deletePhoneContactByAccount, matching on
     * exact phone_number text. A null number deletes nothing.
     */
    public void deletePhoneContactByPhone(String number) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletePhoneContactByPhone.acquire();
        this.__db.beginTransaction();

        try {
            if (number == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, number);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePhoneContactByPhone.release(_stmt);
        }

    }

    /**
     * Returns the raw_contact_id of every row, duplicates kept, in whatever order SQLite scans
     * them, since there is no ORDER BY. An empty table yields an empty list, never null. Reads
     * here open no transaction.
     */
    public List<Long> getAllContactRawIds() {
        String _sql = "select raw_contact_id from flash_phone_contact";
        // Zero arguments. The pooled query only carries the SQL text and must be released once the
        // cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            // getCount presizes the list to the row count, so 40 rows give a 40-slot ArrayList
            // that never grows during the loop.
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Long _item;
                // NULL is kept as a null Long. The Cursor contract leaves the result of getLong on
                // a NULL column implementation-defined, so the check avoids relying on it.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }

                _result.add(_item);
            }
        } finally {
            // The cursor closes first and the query is returned to Room's pool after, so the
            // pooled object is never reused while a cursor still reads from it.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Returns account_id for each row whose account is in the list and whose is_friend equals the
     * given int. The SQL is built per call because the placeholder count follows the list size.
     * For example, [a, b, c] with is_friend 1 gives "account_id in (?,?,?) and is_friend = ?",
     * four arguments, a to c at 1 to 3 and 1 at 4. An account held by several rows appears once
     * per row, and a null list throws at size().
     */
    public List<String> getFriendByAccounts(List<String> account_id, int is_friend) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select account_id from flash_phone_contact where account_id in (");
        int _inputSize = account_id.size();
        // appendPlaceholders writes as many comma-separated question marks as there are list
        // entries. An empty list yields "in ()", which SQLite accepts as matching nothing.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and is_friend = ");
        _stringBuilder.append("?");
        String _sql = _stringBuilder.toString();
        // The is_friend placeholder comes after the list, so the total argument count and its own
        // index are both size + 1.
        int _argCount = 1 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        Iterator _iterator = account_id.iterator();

        while (_iterator.hasNext()) {
            String _item = (String) _iterator.next();
            // A null element binds NULL, which never satisfies IN. It only fills a slot so the
            // remaining indices stay aligned.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        // Binding at _argCount places is_friend after the last account for any list size, zero
        // included, where it lands at index 1.
        _statement.bindLong(_argCount, is_friend);
        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String _item;
                // getString yields null for a NULL account. The IN filter already excludes NULL
                // accounts, so no null entries reach the list.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Lists full rows whose is_recommend and is_friend equal the given ints, ordered by
     * raw_contact_id descending: ids 3, 12 and 7 come back as 12, 7, 3. Flags compare as integers,
     * so 1 matches rows written from true.
     */
    public List<FlashPhoneContactEntity> getPhoneConactIsReommend(int is_recommend, int is_friend) {
        String _sql = "select * from flash_phone_contact where is_recommend = ? and is_friend = ? order by raw_contact_id desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, is_recommend);
        _statement.bindLong(2, is_friend);
        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            // Column positions are resolved once before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if select * did not return a column of that name.
            int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
            int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
            int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
            int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
            int _cursorIndexOfRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
            int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("is_star");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("is_vip");
            int _cursorIndexOfFriend = _cursor.getColumnIndexOrThrow("is_friend");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                FlashPhoneContactEntity _item;
                _item = new FlashPhoneContactEntity();
                long _tmpPhoneContactId;
                // The two id columns are read with getLong without an isNull check, so the entity
                // always receives a primitive value for them.
                _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
                _item.setPhoneContactId(_tmpPhoneContactId);
                _item.setRawContactId(_cursor.getLong(_cursorIndexOfRawContactId));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
                boolean _tmpRecommend;
                // Each flag maps to true when its stored integer is nonzero, so 1, 2 or -1 all
                // read as true and only 0 reads as false.
                _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend) != 0;
                _item.setRecommend(_tmpRecommend);
                boolean _tmpStar;
                _tmpStar = _cursor.getInt(_cursorIndexOfStar) != 0;
                _item.setStar(_tmpStar);
                boolean _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip) != 0;
                _item.setVip(_tmpVip);
                boolean _tmpFriend;
                _tmpFriend = _cursor.getInt(_cursorIndexOfFriend) != 0;
                _item.setFriend(_tmpFriend);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Returns every row of one account, which can be several when the account is tied to more than
     * one phone row. A null account binds NULL and yields an empty list.
     */
    public List<FlashPhoneContactEntity> getPhoneContactByAccount(String account_id) {
        String _sql = "select * from flash_phone_contact where account_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (account_id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account_id);
        }

        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            // Same column-to-setter mapping as getPhoneConactIsReommend. Adding or renaming a
            // column means changing each of these read loops and all three adapter bind methods
            // together.
            int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
            int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
            int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
            int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
            int _cursorIndexOfRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
            int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("is_star");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("is_vip");
            int _cursorIndexOfFriend = _cursor.getColumnIndexOrThrow("is_friend");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                FlashPhoneContactEntity _item;
                _item = new FlashPhoneContactEntity();
                long _tmpPhoneContactId;
                _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
                _item.setPhoneContactId(_tmpPhoneContactId);
                _item.setRawContactId(_cursor.getLong(_cursorIndexOfRawContactId));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
                boolean _tmpRecommend;
                _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend) != 0;
                _item.setRecommend(_tmpRecommend);
                boolean _tmpStar;
                _tmpStar = _cursor.getInt(_cursorIndexOfStar) != 0;
                _item.setStar(_tmpStar);
                boolean _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip) != 0;
                _item.setVip(_tmpVip);
                boolean _tmpFriend;
                _tmpFriend = _cursor.getInt(_cursorIndexOfFriend) != 0;
                _item.setFriend(_tmpFriend);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Filters on raw_contact_id bound as text plus both flags. Whether a text value equals a
     * stored integer depends on the column's declared affinity in SQLite, whereas
     * getPhoneContactByRawContactId binds a long.
     */
    public List<FlashPhoneContactEntity> getPhoneContactByRawContact(String raw_contact_id, int is_recommend, int is_friend) {
        String _sql = "select * from flash_phone_contact where raw_contact_id = ? and is_recommend = ? and is_friend = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (raw_contact_id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, raw_contact_id);
        }

        // The flags go to parameters 2 and 3 in SQL order, after the id at 1.
        _statement.bindLong(2, is_recommend);
        _statement.bindLong(3, is_friend);
        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
            int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
            int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
            int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
            int _cursorIndexOfRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
            int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("is_star");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("is_vip");
            int _cursorIndexOfFriend = _cursor.getColumnIndexOrThrow("is_friend");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                FlashPhoneContactEntity _item;
                _item = new FlashPhoneContactEntity();
                long _tmpPhoneContactId;
                _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
                _item.setPhoneContactId(_tmpPhoneContactId);
                _item.setRawContactId(_cursor.getLong(_cursorIndexOfRawContactId));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
                boolean _tmpRecommend;
                _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend) != 0;
                _item.setRecommend(_tmpRecommend);
                boolean _tmpStar;
                _tmpStar = _cursor.getInt(_cursorIndexOfStar) != 0;
                _item.setStar(_tmpStar);
                boolean _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip) != 0;
                _item.setVip(_tmpVip);
                boolean _tmpFriend;
                _tmpFriend = _cursor.getInt(_cursorIndexOfFriend) != 0;
                _item.setFriend(_tmpFriend);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Looks up rows by numeric raw_contact_id. The query does not limit matches to one, so every
     * matching row is returned in scan order.
     */
    public List<FlashPhoneContactEntity> getPhoneContactByRawContactId(long raw_contact_id) {
        String _sql = "select * from flash_phone_contact where raw_contact_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, raw_contact_id);
        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
            int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
            int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
            int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
            int _cursorIndexOfRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
            int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("is_star");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("is_vip");
            int _cursorIndexOfFriend = _cursor.getColumnIndexOrThrow("is_friend");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                FlashPhoneContactEntity _item;
                _item = new FlashPhoneContactEntity();
                long _tmpPhoneContactId;
                _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
                _item.setPhoneContactId(_tmpPhoneContactId);
                _item.setRawContactId(_cursor.getLong(_cursorIndexOfRawContactId));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
                boolean _tmpRecommend;
                _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend) != 0;
                _item.setRecommend(_tmpRecommend);
                boolean _tmpStar;
                _tmpStar = _cursor.getInt(_cursorIndexOfStar) != 0;
                _item.setStar(_tmpStar);
                boolean _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip) != 0;
                _item.setVip(_tmpVip);
                boolean _tmpFriend;
                _tmpFriend = _cursor.getInt(_cursorIndexOfFriend) != 0;
                _item.setFriend(_tmpFriend);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Returns the raw_contact_id itself for each row with that id and the given is_friend, so
     * callers can test presence by emptiness. For example, id 42 with is_friend 1 yields [42] once
     * per matching row, or [] when none match.
     */
    public List<Long> getPhoneContactByRawContactIdWithFriendField(long raw_contact_id, int is_friend) {
        String _sql = "select raw_contact_id from flash_phone_contact where raw_contact_id = ? and is_friend = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, raw_contact_id);
        _statement.bindLong(2, is_friend);
        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Long _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }

                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Maps a phone number plus friend flag to the raw_contact_id of each matching row. A null
     * number binds NULL and gives an empty list.
     */
    public List<Long> getPhoneContactWithFriendFieldByNumber(String number, int is_friend) {
        String _sql = "select raw_contact_id from flash_phone_contact where phone_number = ? and is_friend = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (number == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, number);
        }

        _statement.bindLong(2, is_friend);
        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Long _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }

                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Returns only the first matching row as an entity, or null when nothing matches. With several
     * matches, whichever row SQLite yields first wins, since the query has no ORDER BY.
     */
    public FlashPhoneContactEntity getRecommendByNumber(int is_recommend, String number, int is_friend) {
        String _sql = "select * from flash_phone_contact where is_recommend = ? and phone_number = ? and is_friend = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindLong(1, is_recommend);
        if (number == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, number);
        }

        _statement.bindLong(3, is_friend);
        Cursor _cursor = this.__db.query(_statement);

        FlashPhoneContactEntity _result;
        try {
            int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
            int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
            int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
            int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
            int _cursorIndexOfRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
            int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("is_star");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("is_vip");
            int _cursorIndexOfFriend = _cursor.getColumnIndexOrThrow("is_friend");
            // moveToFirst is false on an empty result. That is the only path to the null return.
            if (_cursor.moveToFirst()) {
                _result = new FlashPhoneContactEntity();
                long _tmpPhoneContactId;
                _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
                _result.setPhoneContactId(_tmpPhoneContactId);
                _result.setRawContactId(_cursor.getLong(_cursorIndexOfRawContactId));
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _result.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
                boolean _tmpRecommend;
                _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend) != 0;
                _result.setRecommend(_tmpRecommend);
                boolean _tmpStar;
                _tmpStar = _cursor.getInt(_cursorIndexOfStar) != 0;
                _result.setStar(_tmpStar);
                boolean _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip) != 0;
                _result.setVip(_tmpVip);
                boolean _tmpFriend;
                _tmpFriend = _cursor.getInt(_cursorIndexOfFriend) != 0;
                _result.setFriend(_tmpFriend);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Inserts the whole list in one transaction with INSERT OR ABORT. A clash throws,
     * setTransactionSuccessful is skipped, and endTransaction rolls back the rows this call had
     * already inserted. An empty list commits an empty transaction.
     */
    public void insertFlashPhoneContacts(List<FlashPhoneContactEntity> phoneContacts) {
        this.__db.beginTransaction();

        try {
            // insert(Iterable) runs the same compiled statement once per element, in list order.
            this.__insertionAdapterOfFlashPhoneContactEntity_1.insert(phoneContacts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Loads every row into one list, so the whole table is held in memory as entities at once. An
     * empty table gives an empty list.
     */
    public List<FlashPhoneContactEntity> queryAllContacts() {
        String _sql = "select * from flash_phone_contact";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
            int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
            int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
            int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
            int _cursorIndexOfRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
            int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("is_star");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("is_vip");
            int _cursorIndexOfFriend = _cursor.getColumnIndexOrThrow("is_friend");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                FlashPhoneContactEntity _item;
                _item = new FlashPhoneContactEntity();
                long _tmpPhoneContactId;
                _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
                _item.setPhoneContactId(_tmpPhoneContactId);
                _item.setRawContactId(_cursor.getLong(_cursorIndexOfRawContactId));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
                boolean _tmpRecommend;
                _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend) != 0;
                _item.setRecommend(_tmpRecommend);
                boolean _tmpStar;
                _tmpStar = _cursor.getInt(_cursorIndexOfStar) != 0;
                _item.setStar(_tmpStar);
                boolean _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip) != 0;
                _item.setVip(_tmpVip);
                boolean _tmpFriend;
                _tmpFriend = _cursor.getInt(_cursorIndexOfFriend) != 0;
                _item.setFriend(_tmpFriend);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Full rows whose account_id is in the list. The accounts are the only parameters, so the list
     * size is also the argument count: [a, b] gives "in (?,?)" with a at 1 and b at 2.
     */
    public List<FlashPhoneContactEntity> queryContactsByAccountIds(List<String> account_ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from flash_phone_contact where account_id in (");
        int _inputSize = account_ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        Iterator _iterator = account_ids.iterator();

        while (_iterator.hasNext()) {
            String _item = (String) _iterator.next();
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
            int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
            int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
            int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
            int _cursorIndexOfRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
            int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("is_star");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("is_vip");
            int _cursorIndexOfFriend = _cursor.getColumnIndexOrThrow("is_friend");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                FlashPhoneContactEntity _item;
                _item = new FlashPhoneContactEntity();
                long _tmpPhoneContactId;
                _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
                _item.setPhoneContactId(_tmpPhoneContactId);
                _item.setRawContactId(_cursor.getLong(_cursorIndexOfRawContactId));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
                boolean _tmpRecommend;
                _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend) != 0;
                _item.setRecommend(_tmpRecommend);
                boolean _tmpStar;
                _tmpStar = _cursor.getInt(_cursorIndexOfStar) != 0;
                _item.setStar(_tmpStar);
                boolean _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip) != 0;
                _item.setVip(_tmpVip);
                boolean _tmpFriend;
                _tmpFriend = _cursor.getInt(_cursorIndexOfFriend) != 0;
                _item.setFriend(_tmpFriend);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Takes raw ids as Strings and binds them as text. updateAliasByRawIds and updateStarByRawIds
     * take List<Long> and bind longs for the same column.
     */
    public List<FlashPhoneContactEntity> queryContactsByRawIds(List<String> raw_contact_ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from flash_phone_contact where raw_contact_id in (");
        int _inputSize = raw_contact_ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        Iterator _iterator = raw_contact_ids.iterator();

        while (_iterator.hasNext()) {
            // The cast holds for a list typed List<String>. The raw Iterator skips the
            // compile-time check, so a differently typed element throws ClassCastException here.
            String _item = (String) _iterator.next();
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        Cursor _cursor = this.__db.query(_statement);

        ArrayList _result;
        try {
            int _cursorIndexOfPhoneContactId = _cursor.getColumnIndexOrThrow("phone_contact_id");
            int _cursorIndexOfRawContactId = _cursor.getColumnIndexOrThrow("raw_contact_id");
            int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
            int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("account_id");
            int _cursorIndexOfRecommend = _cursor.getColumnIndexOrThrow("is_recommend");
            int _cursorIndexOfStar = _cursor.getColumnIndexOrThrow("is_star");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("is_vip");
            int _cursorIndexOfFriend = _cursor.getColumnIndexOrThrow("is_friend");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                FlashPhoneContactEntity _item;
                _item = new FlashPhoneContactEntity();
                long _tmpPhoneContactId;
                _tmpPhoneContactId = _cursor.getLong(_cursorIndexOfPhoneContactId);
                _item.setPhoneContactId(_tmpPhoneContactId);
                _item.setRawContactId(_cursor.getLong(_cursorIndexOfRawContactId));
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
                _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
                boolean _tmpRecommend;
                _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend) != 0;
                _item.setRecommend(_tmpRecommend);
                boolean _tmpStar;
                _tmpStar = _cursor.getInt(_cursorIndexOfStar) != 0;
                _item.setStar(_tmpStar);
                boolean _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip) != 0;
                _item.setVip(_tmpVip);
                boolean _tmpFriend;
                _tmpFriend = _cursor.getInt(_cursorIndexOfFriend) != 0;
                _item.setFriend(_tmpFriend);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Sets the alias on every row of an account. A null alias binds NULL and clears the column,
     * and a null account matches nothing.
     */
    public void updateAliasByAccountId(String alias, String account_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAliasByAccountId.acquire();
        this.__db.beginTransaction();

        try {
            if (alias == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, alias);
            }

            if (account_id == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, account_id);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateAliasByAccountId.release(_stmt);
        }

    }

    /**
     * Changes the alias only where raw_contact_id, is_recommend and is_friend all match, so the
     * flags act as a guard. For example, is_recommend 0 with is_friend 1 updates only rows
     * currently in exactly that state.
     */
    public void updateAliasByRawContactId(String alias, String raw_contact_id, int is_recommend, int is_friend) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAliasByRawContactId.acquire();
        this.__db.beginTransaction();

        try {
            if (alias == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, alias);
            }

            if (raw_contact_id == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, raw_contact_id);
            }

            // Parameters 3 and 4 are the guard values in the WHERE clause, not new values to
            // store.
            _stmt.bindLong(3, is_recommend);
            _stmt.bindLong(4, is_friend);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateAliasByRawContactId.release(_stmt);
        }

    }

    /**
     * Builds its SQL per call because the IN list length varies, and compiles a fresh statement
     * instead of using a shared holder. For example, alias Bob with ids [5, 9] gives "set alias =
     * ? where raw_contact_id in (?,?)", binding Bob at 1, 5 at 2 and 9 at 3.
     */
    public void updateAliasByRawIds(String alias, List<Long> raw_contact_ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update flash_phone_contact set alias = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where raw_contact_id in (");
        StringUtil.appendPlaceholders(_stringBuilder, raw_contact_ids.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction begins; only execution
        // happens inside it.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        if (alias == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, alias);
        }

        // Ids start at index 2 because parameter 1 already holds the alias.
        int _argIndex = 2;
        Iterator _iterator = raw_contact_ids.iterator();

        while (_iterator.hasNext()) {
            Long _item = (Long) _iterator.next();
            // A null id binds NULL and matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }

            ++_argIndex;
        }

        // Because only execution is wrapped, a failure while binding above throws before any
        // transaction is opened.
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Sets is_friend and is_recommend to 1 or 0 for every row whose account is in the list. For
     * example, true, false and [a, b] give "set is_friend = ?, is_recommend = ? where account_id
     * in (?,?)" with 1, 0, a and b at 1 to 4. Here is_friend comes first, whereas
     * updateRecommendByAccount takes is_recommend first.
     */
    public void updateContactByAccountIds(boolean is_friend, boolean is_recommend, List<String> account_id) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update flash_phone_contact set is_friend = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", is_recommend = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where account_id in (");
        StringUtil.appendPlaceholders(_stringBuilder, account_id.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        _stmt.bindLong(1, is_friend ? 1L : 0L);
        _stmt.bindLong(2, is_recommend ? 1L : 0L);
        // Account placeholders start at 3, after the two flag values.
        int _argIndex = 3;
        Iterator _iterator = account_id.iterator();

        while (_iterator.hasNext()) {
            String _item = (String) _iterator.next();
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Rewrites each entity's row, matched by phone_contact_id, in one transaction. An entity with
     * no stored row changes nothing, while a constraint clash aborts and rolls back the whole
     * batch.
     */
    public void updateFlashPhoneContacts(List<FlashPhoneContactEntity> phoneContacts) {
        this.__db.beginTransaction();

        try {
            // handleMultiple runs the update adapter once per element in list order and sums the
            // affected counts, which this method discards.
            this.__updateAdapterOfFlashPhoneContactEntity.handleMultiple(phoneContacts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Stores the int as given, so values other than 0 and 1 land in is_friend unchanged. The read
     * loops still treat any nonzero value as true.
     */
    public void updateFriendByAccountId(int is_friend, String account_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFriendByAccountId.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.bindLong(1, is_friend);
            if (account_id == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, account_id);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateFriendByAccountId.release(_stmt);
        }

    }

    /**
     * This overload selects by raw_contact_id. It writes the phone number, display name and both
     * flags onto every row with that id, and a null number or name clears that column.
     */
    public void updateFriendByPhoneNumber(String number, String display_name, boolean is_recommend, boolean is_friend, long raw_contact_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFriendByPhoneNumber_1.acquire();
        this.__db.beginTransaction();

        try {
            if (number == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, number);
            }

            if (display_name == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, display_name);
            }

            _stmt.bindLong(3, is_recommend ? 1L : 0L);
            _stmt.bindLong(4, is_friend ? 1L : 0L);
            // raw_contact_id is bound as a long to the WHERE parameter, 5.
            _stmt.bindLong(5, raw_contact_id);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateFriendByPhoneNumber_1.release(_stmt);
        }

    }

    /**
     * Two-argument overload. It sets is_friend to 1 or 0 on each row whose phone_number equals
     * number exactly; a null number updates nothing.
     */
    public void updateFriendByPhoneNumber(boolean is_friend, String number) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFriendByPhoneNumber.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.bindLong(1, is_friend ? 1L : 0L);
            if (number == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, number);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateFriendByPhoneNumber.release(_stmt);
        }

    }

    /**
     * Sets both flags from ints for all rows of one account, with parameters in SQL order:
     * is_recommend, is_friend, account_id.
     */
    public void updateRecommendByAccount(int is_recommend, int is_friend, String account_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateRecommendByAccount.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.bindLong(1, is_recommend);
            _stmt.bindLong(2, is_friend);
            if (account_id == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, account_id);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRecommendByAccount.release(_stmt);
        }

    }

    /**
     * Binds account_id to parameter 2 and raw_contact_id to 3, following the SQL's SET-then-WHERE
     * order rather than the argument order, where raw_contact_id comes first.
     */
    public void updateRecommendByContactId(int is_recommend, String raw_contact_id, String account_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateRecommendByContactId.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.bindLong(1, is_recommend);
            // Swapping these two binds would write the contact id into account_id and filter on
            // the account instead.
            if (account_id == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, account_id);
            }

            if (raw_contact_id == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, raw_contact_id);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRecommendByContactId.release(_stmt);
        }

    }

    /**
     * Overwrites display name, account and both flags on each row with this phone number. A null
     * display_name or account_id clears that column, and a null phone_number updates nothing.
     */
    public void updateRecommendByPhone(String display_name, String account_id, int is_recommend, int is_friend, String phone_number) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateRecommendByPhone.acquire();
        this.__db.beginTransaction();

        try {
            if (display_name == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, display_name);
            }

            if (account_id == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, account_id);
            }

            _stmt.bindLong(3, is_recommend);
            _stmt.bindLong(4, is_friend);
            if (phone_number == null) {
                _stmt.bindNull(5);
            } else {
                _stmt.bindString(5, phone_number);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRecommendByPhone.release(_stmt);
        }

    }

    /**
     * Sets is_star to 1 or 0 for every row of one account; a null account matches nothing.
     */
    public void updateStarByAccountId(boolean is_star, String account_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStarByAccountId.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.bindLong(1, is_star ? 1L : 0L);
            if (account_id == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, account_id);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateStarByAccountId.release(_stmt);
        }

    }

    /**
     * Same per-call build as updateAliasByRawIds, with is_star as 1 or 0 at parameter 1 and ids
     * from 2 on. For example, true and [3, 8] bind 1, 3 and 8. An empty list gives "in ()" and
     * updates no row.
     */
    public void updateStarByRawIds(boolean is_star, List<Long> raw_contact_ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update flash_phone_contact set is_star = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where raw_contact_id in (");
        StringUtil.appendPlaceholders(_stringBuilder, raw_contact_ids.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        _stmt.bindLong(1, is_star ? 1L : 0L);
        int _argIndex = 2;
        Iterator _iterator = raw_contact_ids.iterator();

        while (_iterator.hasNext()) {
            Long _item = (Long) _iterator.next();
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }

            ++_argIndex;
        }

        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Single-id form that takes the id as text. updateStarByRawIds covers several ids given as
     * longs.
     */
    public void updeteStarByRawContactId(boolean is_star, String raw_contact_id) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdeteStarByRawContactId.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.bindLong(1, is_star ? 1L : 0L);
            if (raw_contact_id == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, raw_contact_id);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction in finally, so the shared statement returns to its
            // holder even when execution throws.
            this.__preparedStmtOfUpdeteStarByRawContactId.release(_stmt);
        }

    }
}
