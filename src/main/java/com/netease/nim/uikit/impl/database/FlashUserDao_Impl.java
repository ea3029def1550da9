/*
 * Stores user profiles in the flash_user_profile table through Room and reads them back, attaching
 * each user's avatar rows from flash_user_avatar when listing all users. The constructor builds
 * two statement adapters over one shared RoomDatabase: one inserts or replaces a whole profile,
 * the other deletes by accid. Each write runs in a transaction that is marked successful only if
 * the adapter call returns without throwing. The single lookups map the first matching row to an
 * entity or return null. getUserList first builds user wrappers whose avatar lists are keyed by
 * accid, then one IN query fills those lists before the transaction commits.
 */
package com.netease.nim.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class FlashUserDao_Impl implements FlashUserDao {

    /**
     * The database that every query, adapter and transaction in this class goes through; both
     * adapters are bound to it in the constructor.
     */
    private final RoomDatabase __db;
    /**
     * Writes a full profile row; because the statement is INSERT OR REPLACE, a row that conflicts
     * on a unique key is replaced rather than causing an error.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFlashUserBaseProfileEntity;
    /**
     * Removes profile rows by accid; no other field of the passed entity affects which rows go.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFlashUserBaseProfileEntity;

    public FlashUserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFlashUserBaseProfileEntity =
                new EntityInsertionAdapter<FlashUserBaseProfileEntity>(__db) {
                    @Override
                    public String createQuery() {
                        // The ten placeholders follow the column list in order, and bind below
                        // must use the same 1-based positions, for example nickname is position 4
                        // and created_at is 10.
                        return "INSERT OR REPLACE INTO `flash_user_profile`(`id`,`identity`,`accid`,`nickname`,`cellphone`,`gender`,`region`,`signature`,`lmid`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, FlashUserBaseProfileEntity value) {
                        // id, gender and createdAt are primitives and always bound as numbers;
                        // each nullable string is bound as SQL NULL when absent instead of passing
                        // null to bindString.
                        stmt.bindLong(1, value.getId());
                        if (value.getIdentity() == null) {
                            stmt.bindNull(2);
                        } else {
                            stmt.bindString(2, value.getIdentity());
                        }
                        if (value.getAccid() == null) {
                            stmt.bindNull(3);
                        } else {
                            stmt.bindString(3, value.getAccid());
                        }
                        if (value.getNickname() == null) {
                            stmt.bindNull(4);
                        } else {
                            stmt.bindString(4, value.getNickname());
                        }
                        if (value.getCellphone() == null) {
                            stmt.bindNull(5);
                        } else {
                            stmt.bindString(5, value.getCellphone());
                        }
                        // The int gender is widened to a long because the statement only offers
                        // bindLong for integers.
                        stmt.bindLong(6, value.getGender());
                        if (value.getRegion() == null) {
                            stmt.bindNull(7);
                        } else {
                            stmt.bindString(7, value.getRegion());
                        }
                        if (value.getSignature() == null) {
                            stmt.bindNull(8);
                        } else {
                            stmt.bindString(8, value.getSignature());
                        }
                        if (value.getLmid() == null) {
                            stmt.bindNull(9);
                        } else {
                            stmt.bindString(9, value.getLmid());
                        }
                        stmt.bindLong(10, value.getCreatedAt());
                    }
                };
        this.__deletionAdapterOfFlashUserBaseProfileEntity =
                new EntityDeletionOrUpdateAdapter<FlashUserBaseProfileEntity>(__db) {
                    @Override
                    public String createQuery() {
                        // All rows whose accid equals the entity's accid are deleted; with a null
                        // accid the bound NULL makes `accid = NULL` never true in SQL, so nothing
                        // is removed.
                        return "DELETE FROM `flash_user_profile` WHERE `accid` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, FlashUserBaseProfileEntity value) {
                        if (value.getAccid() == null) {
                            stmt.bindNull(1);
                        } else {
                            stmt.bindString(1, value.getAccid());
                        }
                    }
                };
    }

    @Override
    public void addUser(FlashUserBaseProfileEntity user) {
        // setTransactionSuccessful must come before endTransaction; if insert throws, the flag is
        // never set and endTransaction in finally rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFlashUserBaseProfileEntity.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteUser(FlashUserBaseProfileEntity user) {
        __db.beginTransaction();
        try {
            // handle binds the entity's accid into the DELETE and runs it inside the open
            // transaction.
            __deletionAdapterOfFlashUserBaseProfileEntity.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public FlashUserBaseProfileEntity getUserByAccount(String accid) {
        final String _sql = "select * FROM flash_user_profile WHERE accid = ?";
        // The pooled query object is sized for one argument and must be released in finally so it
        // can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null accid is bound as NULL, which no row matches, so the method then returns null.
        if (accid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name; a missing column makes
            // getColumnIndexOrThrow throw instead of reading the wrong position.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIdentity = _cursor.getColumnIndexOrThrow("identity");
            final int _cursorIndexOfAccid = _cursor.getColumnIndexOrThrow("accid");
            final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            final int _cursorIndexOfCellphone = _cursor.getColumnIndexOrThrow("cellphone");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
            final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
            final int _cursorIndexOfLmid = _cursor.getColumnIndexOrThrow("lmid");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final FlashUserBaseProfileEntity _result;
            // Only the first row is mapped; if several rows share the accid the rest are ignored,
            // and an empty result gives null.
            if (_cursor.moveToFirst()) {
                _result = new FlashUserBaseProfileEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setIdentity(_cursor.getString(_cursorIndexOfIdentity));
                _result.setAccid(_cursor.getString(_cursorIndexOfAccid));
                _result.setNickname(_cursor.getString(_cursorIndexOfNickname));
                _result.setCellphone(_cursor.getString(_cursorIndexOfCellphone));
                _result.setGender(_cursor.getInt(_cursorIndexOfGender));
                _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _result.setSignature(_cursor.getString(_cursorIndexOfSignature));
                _result.setLmid(_cursor.getString(_cursorIndexOfLmid));
                _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, on both the return and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FlashUserBaseProfileEntity getUserByUserId(String userId) {
        // userId is bound as text and compared with the id column; otherwise the lookup and
        // mapping match getUserByAccount.
        final String _sql = "select * FROM flash_user_profile WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIdentity = _cursor.getColumnIndexOrThrow("identity");
            final int _cursorIndexOfAccid = _cursor.getColumnIndexOrThrow("accid");
            final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            final int _cursorIndexOfCellphone = _cursor.getColumnIndexOrThrow("cellphone");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
            final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
            final int _cursorIndexOfLmid = _cursor.getColumnIndexOrThrow("lmid");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final FlashUserBaseProfileEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new FlashUserBaseProfileEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setIdentity(_cursor.getString(_cursorIndexOfIdentity));
                _result.setAccid(_cursor.getString(_cursorIndexOfAccid));
                _result.setNickname(_cursor.getString(_cursorIndexOfNickname));
                _result.setCellphone(_cursor.getString(_cursorIndexOfCellphone));
                _result.setGender(_cursor.getInt(_cursorIndexOfGender));
                _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _result.setSignature(_cursor.getString(_cursorIndexOfSignature));
                _result.setLmid(_cursor.getString(_cursorIndexOfLmid));
                _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FlashUserEntity> getUserList() {
        final String _sql = "select * FROM flash_user_profile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The profile query and the avatar query run in one transaction so the avatars are read
        // from the same state as the users.
        __db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
                // Maps each accid to the avatar list that the matching FlashUserEntity items hold;
                // the list objects are filled later in place.
                final ArrayMap<String, ArrayList<FlashAvatarEntity>> _collectionAvatars = new ArrayMap<String, ArrayList<FlashAvatarEntity>>();
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfIdentity = _cursor.getColumnIndexOrThrow("identity");
                final int _cursorIndexOfAccid = _cursor.getColumnIndexOrThrow("accid");
                final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
                final int _cursorIndexOfCellphone = _cursor.getColumnIndexOrThrow("cellphone");
                final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
                final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
                final int _cursorIndexOfLmid = _cursor.getColumnIndexOrThrow("lmid");
                final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                // The list is presized to the row count, so it does not grow while rows are added.
                final List<FlashUserEntity> _result = new ArrayList<FlashUserEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final FlashUserBaseProfileEntity _tmpUserEntity;
                    // The profile entity is left null only when every one of the ten columns is
                    // null; any non-null column creates it, and the item is still added either
                    // way.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIdentity) && _cursor.isNull(_cursorIndexOfAccid)
                            && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfCellphone) && _cursor.isNull(_cursorIndexOfGender)
                            && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfSignature) && _cursor.isNull(_cursorIndexOfLmid)
                            && _cursor.isNull(_cursorIndexOfCreatedAt))) {
                        _tmpUserEntity = new FlashUserBaseProfileEntity();
                        _tmpUserEntity.setId(_cursor.getLong(_cursorIndexOfId));
                        _tmpUserEntity.setIdentity(_cursor.getString(_cursorIndexOfIdentity));
                        _tmpUserEntity.setAccid(_cursor.getString(_cursorIndexOfAccid));
                        _tmpUserEntity.setNickname(_cursor.getString(_cursorIndexOfNickname));
                        _tmpUserEntity.setCellphone(_cursor.getString(_cursorIndexOfCellphone));
                        _tmpUserEntity.setGender(_cursor.getInt(_cursorIndexOfGender));
                        _tmpUserEntity.setRegion(_cursor.getString(_cursorIndexOfRegion));
                        _tmpUserEntity.setSignature(_cursor.getString(_cursorIndexOfSignature));
                        _tmpUserEntity.setLmid(_cursor.getString(_cursorIndexOfLmid));
                        _tmpUserEntity.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
                    } else {
                        _tmpUserEntity = null;
                    }
                    final FlashUserEntity _item;
                    _item = new FlashUserEntity();
                    // Items whose accid is null get no avatar list assigned. Items sharing an
                    // accid share one list: rows with accids "a", "a", "b" give two map keys, and
                    // both "a" items point to the same list.
                    if (!_cursor.isNull(_cursorIndexOfAccid)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfAccid);
                        ArrayList<FlashAvatarEntity> _tmpAvatarsCollection = _collectionAvatars.get(_tmpKey);
                        if (_tmpAvatarsCollection == null) {
                            _tmpAvatarsCollection = new ArrayList<FlashAvatarEntity>();
                            _collectionAvatars.put(_tmpKey, _tmpAvatarsCollection);
                        }
                        _item.avatars = _tmpAvatarsCollection;
                    }
                    // The wrapper always holds the parsed profile, or null from the all-null check
                    // above.
                    _item.userEntity = _tmpUserEntity;
                    _result.add(_item);
                }
                // The avatar lists are filled in place; since each item already references its
                // list, the returned items show the avatars without any further mapping.
                __fetchRelationshipflashUserAvatarAscomNeteaseNimUikitImplDatabaseFlashAvatarEntity(_collectionAvatars);
                __db.setTransactionSuccessful();
                // The commit flag is set only after the avatar fill succeeds; an exception in
                // either query leaves it unset and endTransaction rolls back.
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Fills the lists in _map with avatar rows whose accid is a key of the map; it relies on the
     * caller's open transaction and returns nothing.
     */
    private void __fetchRelationshipflashUserAvatarAscomNeteaseNimUikitImplDatabaseFlashAvatarEntity(
            ArrayMap<String, ArrayList<FlashAvatarEntity>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // With no keys there is nothing to look up, and an empty IN () list would not be needed,
        // so it returns before building any query.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT id,avatar_url,update_time,accid FROM `flash_user_avatar` WHERE accid IN (");
        final int _inputSize = __mapKeySet.size();
        // Writes one comma-separated placeholder per key, for example "?,?,?" for three keys, so
        // the argument count matches _inputSize.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        // Arguments are bound in the key set's iteration order starting at 1; order does not
        // affect an IN test, only the count must equal the placeholders.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndex returns -1 instead of throwing when the column is absent, and the
            // method then returns with every list left unchanged.
            final int _itemKeyIndex = _cursor.getColumnIndex("accid");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final int _cursorIndexOfAccid = _cursor.getColumnIndexOrThrow("accid");
            while (_cursor.moveToNext()) {
                // Avatar rows with a null accid are skipped, as are rows whose accid has no list
                // in the map.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<FlashAvatarEntity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final String _tmpAvatarUrl;
                        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        final String _tmpAccid;
                        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
                        // The constructor takes accid, URL and update time in that order; the row
                        // id is set afterwards and read with getInt.
                        final FlashAvatarEntity _item_1 = new FlashAvatarEntity(_tmpAccid, _tmpAvatarUrl, _tmpUpdateTime);
                        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed even when the method returns early because the accid column is
            // missing.
            _cursor.close();
        }
    }
}
