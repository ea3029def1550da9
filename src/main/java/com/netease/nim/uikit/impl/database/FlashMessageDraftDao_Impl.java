/*
 * Stores one text draft per conversation in the flash_message_draft table through Room. The
 * constructor builds two statement adapters on the given database. The first is an
 * insert-or-replace adapter that writes sessionType, account and draft. The second is a delete
 * adapter that matches on sessionType and account only. The two write methods each wrap their
 * adapter call in a transaction. getMessageDraftByAccount runs a parameterised select and maps at
 * most the first row back into an entity.
 */
package com.netease.nim.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class FlashMessageDraftDao_Impl implements FlashMessageDraftDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FlashMessageDraftEntity>__insertionAdapterOfFlashMessageDraftEntity;
    private final EntityDeletionOrUpdateAdapter<FlashMessageDraftEntity>__deletionAdapterOfFlashMessageDraftEntity;

    public FlashMessageDraftDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFlashMessageDraftEntity = new EntityInsertionAdapter<FlashMessageDraftEntity>(__db) {
            @Override
            public String createQuery() {
                // The table's primary key is (sessionType, account), as declared in
                // FlashMessageDraftEntity.getCreateSQL. So saving a second draft for the same
                // session type and account replaces the earlier row instead of failing.
                return "INSERT OR REPLACE INTO `flash_message_draft`(`sessionType`,`account`,`draft`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    FlashMessageDraftEntity value) {
                // Bind positions follow the column list: 1 is sessionType, 2 is account, 3 is
                // draft. A null string is bound as SQL NULL rather than passed to bindString.
                statement.bindLong(1, value.getSessionType());
                if (value.getAccount() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAccount());
                }
                if (value.getDraft() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDraft());
                }
            }
        };
        this.__deletionAdapterOfFlashMessageDraftEntity = new EntityDeletionOrUpdateAdapter<FlashMessageDraftEntity>(__db) {
            @Override
            public String createQuery() {
                // Only the key columns are bound, so the draft text of the entity passed in plays
                // no part in choosing the row to delete.
                return "DELETE FROM `flash_message_draft` WHERE `sessionType` = ? AND `account` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    FlashMessageDraftEntity value) {
                statement.bindLong(1, value.getSessionType());
                // A null account binds NULL, and "account = NULL" is never true in SQL, so such a
                // call deletes nothing.
                if (value.getAccount() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAccount());
                }
            }
        };
    }

    @Override
    public void addMessageDraft(FlashMessageDraftEntity draft) {
        // setTransactionSuccessful is reached only if the insert does not throw. endTransaction in
        // finally then commits, or rolls back when an exception skipped that call.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFlashMessageDraftEntity.insert(draft);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteMessageDraft(FlashMessageDraftEntity draft) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfFlashMessageDraftEntity.handle(draft);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public FlashMessageDraftEntity getMessageDraftByAccount(int sessionType, String account) {
        final String _sql = "select * FROM flash_message_draft WHERE sessionType = ? AND account = ?";
        // Two argument slots are reserved, matching the two placeholders. The pooled statement is
        // returned in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sessionType);
        _argIndex = 2;
        // As with delete, a null account makes the WHERE clause match no row, so the method then
        // returns null.
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once before reading. getColumnIndexOrThrow
            // throws if the result lacks a column.
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("sessionType");
            final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
            final int _cursorIndexOfDraft = _cursor.getColumnIndexOrThrow("draft");
            final FlashMessageDraftEntity _result;
            // Only the first row is read; the composite key allows at most one. An empty result
            // yields null rather than an empty entity.
            if(_cursor.moveToFirst()) {
                final int _tmpSessionType;
                _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
                final String _tmpAccount;
                _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                final String _tmpDraft;
                _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
                _result = new FlashMessageDraftEntity(_tmpSessionType,_tmpAccount,_tmpDraft);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
