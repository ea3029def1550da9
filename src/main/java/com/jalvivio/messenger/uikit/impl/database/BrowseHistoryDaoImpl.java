/*
 * Room data access for browse_history. The constructor builds an insertion adapter and a
 * delete-by-item_id adapter on the shared RoomDatabase. insert writes one BrowseHistory inside a
 * transaction and returns the row id. getAll reads every row back into BrowseHistory objects
 * through a Cursor. The insert column list, the bind positions and the constructor argument order
 * must stay aligned.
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

public class BrowseHistoryDaoImpl implements BrowseHistoryDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public BrowseHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BrowseHistory>(database) {
            @Override
            public String createQuery() {
                // With item_id as primary key, a record whose itemId already exists overwrites
                // that row instead of failing: saving item 42 twice leaves one row holding the
                // second call's values.
                return "INSERT OR REPLACE INTO `browse_history`(`title`,`summary`,`source`,`tag`,`url`,`cover_mode`,`cover_image_list`,`ad_id`,`group_id`,`item_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrowseHistory value) {
                // Nullable text fields need an explicit bindNull. Positions 1 to 5 and 7 follow
                // the column order in createQuery.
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

                // Long fields map to NOT NULL columns and are always bound as values.
                stmt.bindLong(6, value.getCoverMode());
                if (value.getCoverImageList() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCoverImageList());
                }

                stmt.bindLong(8, value.getAdId());
                stmt.bindLong(9, value.getGroupId());
                stmt.bindLong(10, value.getItem_id());
                stmt.bindLong(11, value.getTimestamp());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BrowseHistory>(database) {
            @Override
            public String createQuery() {
                // Deletes by primary key only, so every other field of the passed record is
                // ignored.
                return "DELETE FROM `browse_history` WHERE `item_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrowseHistory value) {
                stmt.bindLong(1, value.getItem_id());
            }
        };
    }

    @Override
    public long insert(BrowseHistory history) {
        // The commit happens only if insertAndReturnId completes. On an exception,
        // setTransactionSuccessful is skipped, endTransaction rolls back, and the exception
        // propagates.
        this.database.beginTransaction();
        long result;
        try {
            // Returns the SQLite rowid. An INTEGER PRIMARY KEY column is the rowid, so the result
            // equals the record's itemId: inserting itemId 42 returns 42.
            result = this.insertionAdapter.insertAndReturnId(history);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return result;
    }

    @Override
    public List<BrowseHistory> getAll() {
        final String _sql = "select * FROM browse_history";
        // The query has no placeholders, so it takes zero bind arguments. The statement comes from
        // Room's pool and must be released after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column indices are looked up once by name, so the mapping does not depend on the
            // column order that select * returns.
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
            int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            int _cursorIndexOfCoverMode = _cursor.getColumnIndexOrThrow("cover_mode");
            int _cursorIndexOfCoverImageList = _cursor.getColumnIndexOrThrow("cover_image_list");
            int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("ad_id");
            int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
            int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            // Presized to the row count; an empty table yields an empty list rather than null.
            final List<BrowseHistory> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpTitle;
                // getString returns null for a NULL text column, matching what bind stored.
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
                final long _tmpItemId;
                _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final BrowseHistory _item = new BrowseHistory(_tmpTitle, _tmpSummary, _tmpSource, _tmpTag, _tmpUrl, _tmpCoverMode, _tmpCoverImageList, _tmpAdId, _tmpGroupId, _tmpItemId, _tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool even if a read throws.
            _cursor.close();
            _statement.release();
        }
    }
}
