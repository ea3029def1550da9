package com.jalvivio.messenger.uikit.impl.database;

import android.arch.lifecycle.LiveData;

import java.util.List;

public class TodoMsgDaoImpl implements TodoMsgDao {

    final android.arch.persistence.room.RoomDatabase database;

    /**
     * Bind positions 1 to 16 follow the column list in the insert SQL, so adding or reordering a
     * column means changing both together.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter insertionAdapter;

    /**
     * Uses the same 16 bind positions as the insert adapter and adds position 17 for the WHERE id.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * A SharedSQLiteStatement compiles its SQL once and lends it out through acquire; every
     * acquire is paired with a release so later calls can reuse it.
     */
    private final android.arch.persistence.room.SharedSQLiteStatement deleteAllStatement;

    private final android.arch.persistence.room.SharedSQLiteStatement updateWithdrewStatement;

    private final android.arch.persistence.room.SharedSQLiteStatement updateDeleteStatusStatement;

    private final android.arch.persistence.room.SharedSQLiteStatement deleteByPostponeIdStatement;


    public TodoMsgDaoImpl(android.arch.persistence.room.RoomDatabase __db) {
        this.database = __db;

        this.insertionAdapter = new android.arch.persistence.room.EntityInsertionAdapter<TodoMessage>(__db) {

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, com.jalvivio.messenger.uikit.impl.database.TodoMessage value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPostone_id());
                stmt.bindLong(3, value.getVersion());
                // Nullable object fields get bindNull when absent, because bindString and bindBlob
                // reject null; primitive fields are bound directly.
                if (value.getSession_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSession_id());
                }
                stmt.bindLong(5, value.getSession_type());
                if (value.getMessage_id() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMessage_id());
                }
                stmt.bindLong(7, value.getPostpone_time());
                stmt.bindLong(8, value.getDelete_status());
                stmt.bindLong(9, value.getCreated_at());
                stmt.bindLong(10, value.getUpdated_at());
                stmt.bindLong(11, value.getSend_at());
                final int _tmp;
                _tmp = value.isWithdrew() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                if (value.getMessage_binary() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindBlob(13, value.getMessage_binary());
                }
                if (value.getData1() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getData1());
                }
                if (value.getFromAccount() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getFromAccount());
                }
                stmt.bindLong(16, value.getIsNew());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, so an entity still at id 0 gets a key
                // from SQLite if id is the integer primary key. OR REPLACE deletes any row that
                // conflicts on a unique key before inserting, so reinserting a known id overwrites
                // that row.
                return "INSERT OR REPLACE INTO `nim_todo_msg`(`id`,`postone_id`,`version`,`session_id`,`session_type`,`message_id`,`postpone_time`,`delete_status`,`created_at`,`updated_at`,`send_at`,`isWithdrew`,`message_binary`,`data1`,`fromAccount`,`isNew`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.updateAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<TodoMessage>(__db) {

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, com.jalvivio.messenger.uikit.impl.database.TodoMessage value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPostone_id());
                stmt.bindLong(3, value.getVersion());
                if (value.getSession_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSession_id());
                }
                stmt.bindLong(5, value.getSession_type());
                if (value.getMessage_id() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMessage_id());
                }
                stmt.bindLong(7, value.getPostpone_time());
                stmt.bindLong(8, value.getDelete_status());
                stmt.bindLong(9, value.getCreated_at());
                stmt.bindLong(10, value.getUpdated_at());
                stmt.bindLong(11, value.getSend_at());
                final int _tmp;
                _tmp = value.isWithdrew() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                if (value.getMessage_binary() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindBlob(13, value.getMessage_binary());
                }
                if (value.getData1() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getData1());
                }
                if (value.getFromAccount() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getFromAccount());
                }
                stmt.bindLong(16, value.getIsNew());
                // Position 17 fills WHERE `id` = ?, and the same id is written to position 1, so
                // the key itself never changes on update.
                stmt.bindLong(17, value.getId());
            }

            @Override
            public String createQuery() {
                // An entity whose id matches no row updates nothing and raises no error.
                return "UPDATE OR ABORT `nim_todo_msg` SET `id` = ?,`postone_id` = ?,`version` = ?,`session_id` = ?,`session_type` = ?,`message_id` = ?,`postpone_time` = ?,`delete_status` = ?,`created_at` = ?,`updated_at` = ?,`send_at` = ?,`isWithdrew` = ?,`message_binary` = ?,`data1` = ?,`fromAccount` = ?,`isNew` = ? WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from nim_todo_msg";
                return _query;
            }
        };
        // Changes every row whose postone_id matches, not a single row chosen by id.
        this.updateWithdrewStatement = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update nim_todo_msg set isWithdrew = ? where postone_id = ?";
                return _query;
            }
        };
        // Placeholders run delete_status, updated_at, postone_id, which is a different order from
        // updateDeleteStatus's parameters.
        this.updateDeleteStatusStatement = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update nim_todo_msg set delete_status = ? , updated_at = ? where postone_id = ? ";
                return _query;
            }
        };
        this.deleteByPostponeIdStatement = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from nim_todo_msg where postone_id = ?";
                return _query;
            }
        };
    }


    @Override
    public void insertAll(List<TodoMessage> entries) {
        database.beginTransaction();
        try {
            // The statement is bound and executed once per entity; an empty list executes nothing
            // and commits with no change.
            insertionAdapter.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


    @Override
    public void updateAll(List<TodoMessage> entries) {
        database.beginTransaction();
        try {
            // OR ABORT makes a constraint violation throw, so setTransactionSuccessful is never
            // reached and every update already made in this batch is rolled back.
            updateAdapter.handleMultiple(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


    @Override
    public void deleteAll() {
        // Released in finally after endTransaction, so the statement goes back for reuse even when
        // execution throws.
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }


    @Override
    public void updateWithdrew(long postponeId, int withdrew) {
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = updateWithdrewStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, withdrew);
            int _argIndex_1 = 2;
            _stmt.bindLong(_argIndex_1, postponeId);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateWithdrewStatement.release(_stmt);
        }
    }


    @Override
    public void updateDeleteStatus(long postponeId, long updateTime, int isDeleted) {
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = updateDeleteStatusStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // Bound in placeholder order, not parameter order: updateDeleteStatus(7, 1000, 1) runs
            // set delete_status = 1, updated_at = 1000 where postone_id = 7.
            _stmt.bindLong(_argIndex, isDeleted);
            int _argIndex_1 = 2;
            _stmt.bindLong(_argIndex_1, updateTime);
            int _argIndex_2 = 3;
            _stmt.bindLong(_argIndex_2, postponeId);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateDeleteStatusStatement.release(_stmt);
        }
    }


    @Override
    public void deleteByPostponeId(long postponeId) {
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = deleteByPostponeIdStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // An id that matches no row deletes nothing, and the transaction still commits.
            _stmt.bindLong(_argIndex, postponeId);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByPostponeIdStatement.release(_stmt);
        }
    }


    @Override
    public LiveData<List<TodoMessage>> loadByDeleteStatus(int notDelete) {
        // Keeps rows whose delete_status differs from the argument: passing 1 returns rows at 0
        // and leaves out rows at 1.
        final String _sql = "select * from nim_todo_msg where delete_status != ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, notDelete);
        // No query runs here; it runs when the returned LiveData computes.
        return new TodoMsgLiveData(this, _statement).getLiveData();
    }
}
