/*
 * Room data access for the flash_alipay_register_entity table. The constructor builds one
 * insertion adapter on the shared RoomDatabase. insert runs that adapter inside a transaction.
 * findByFromType reads matching rows back through a pooled RoomSQLiteQuery and a Cursor. The two
 * methods share only the database handle and keep no cached rows.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AlipayRegisterDaoImpl implements AlipayRegisterDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;

    public AlipayRegisterDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AlipayRegisterEntity>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row whose id already exists. nullif(?, 0) turns
                // id 0 into NULL so that AUTOINCREMENT assigns a new key: a fresh entity with id 0
                // gets the next id, while id 5 replaces row 5.
                return "INSERT OR REPLACE INTO `flash_alipay_register_entity`(`id`,`lastTime`,`fromType`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlipayRegisterEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getLastTime());
                stmt.bindLong(3, value.getFromType());
            }
        };
    }

    @Override
    public void insert(AlipayRegisterEntity userInfoEntity) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(userInfoEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public List<AlipayRegisterEntity> findByFromType(int fromType) {
        // With a bound non-null int, 'is' matches like '='. The query has one placeholder, so
        // acquire reserves exactly 1 argument slot.
        String _sql = "select * FROM flash_alipay_register_entity where fromType is ? ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fromType);

        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
            int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");

            List<AlipayRegisterEntity> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                AlipayRegisterEntity _item = new AlipayRegisterEntity();

                long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);

                _item.setId(_tmpId);
                long _tmpLastTime;
                _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                _item.setLastTime(_tmpLastTime);
                int _tmpFromType;
                _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
                _item.setFromType(_tmpFromType);
                _result.add(_item);
            }

            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when a column lookup or
            // read throws.
            _cursor.close();
            _statement.release();
        }
    }
}
