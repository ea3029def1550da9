/*
 * Concrete Room database for the contact store. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates both tables at schema version 3, drops them, and forwards create and open
 * events to registered callbacks. After a migration the delegate checks that both tables have
 * exactly the expected shape. The identity hash stored in room_master_table is also passed to
 * RoomOpenHelper so Room can tell whether an opened file matches this schema. Each database
 * instance creates its DAOs lazily, using double-checked locking on volatile fields, and its
 * invalidation tracker watches both tables.
 */
package com.jalvivio.messenger.contact.databases;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.jalvivio.messenger.contact.databases.dao.UserAvatarDao;
import com.jalvivio.messenger.contact.databases.dao.UserAvatarDaoImpl;
import com.jalvivio.messenger.contact.databases.dao.UserDao;
import com.jalvivio.messenger.contact.databases.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class FlashAppContactDatabase_Impl extends FlashAppContactDatabase {
  /**
   * Volatile so a DAO published by one thread inside the lock is seen fully built by the unlocked
   * fast path in another thread.
   */
  private volatile UserDao userDao;

  private volatile UserAvatarDao avatarDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version this helper creates and validates
    // against.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user_avatar` (`id` TEXT NOT NULL, `avatar_url` TEXT, `update_time` INTEGER NOT NULL, `accid` TEXT NOT NULL, PRIMARY KEY(`id`))");
          // Non-unique index on accid, serving the accid lookups in UserAvatarDaoImpl.
          _db.execSQL("CREATE  INDEX `index_user_avatar_accid` ON `user_avatar` (`accid`)");
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`phone_contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `raw_contact_id` INTEGER NOT NULL, `display_name` TEXT, `alias` TEXT, `phone_number` TEXT, `account_id` TEXT, `is_recommend` INTEGER NOT NULL, `is_star` INTEGER NOT NULL, `is_vip` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL, `last_check_time` INTEGER NOT NULL, `user_status` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `region` TEXT, `lmid` TEXT, `nickname` TEXT, `isSendInviteSMS` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          // The same hash string is passed to RoomOpenHelper below, which compares it with the
          // stored row when the file is opened.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5cd56080660f437e9db6b136d47c2621\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
          // Drops only the two entity tables; room_master_table is left in place.
          _db.execSQL("DROP TABLE IF EXISTS `user_avatar`");
          _db.execSQL("DROP TABLE IF EXISTS `user`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callbacks were registered on the builder, so the loop is
        // guarded.
        if (FlashAppContactDatabase_Impl.this.mCallbacks != null) {
          final int _size = FlashAppContactDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FlashAppContactDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and callbacks run, so both can
        // already use the open database.
        FlashAppContactDatabase_Impl.this.mDatabase = _db;
        FlashAppContactDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FlashAppContactDatabase_Impl.this.mCallbacks != null) {
          final int _size = FlashAppContactDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FlashAppContactDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. Columns, foreign keys and indices read from the file with
      // TableInfo.read must equal the expected tables, or an IllegalStateException stops the open.
      // Each Column takes name, type, not-null flag and primary-key position. A migration that
      // adds a column as nullable where NOT NULL is expected therefore fails here.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserAvatar = new HashMap<String, TableInfo.Column>(4);
        _columnsUserAvatar.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUserAvatar.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsUserAvatar.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        _columnsUserAvatar.put("accid", new TableInfo.Column("accid", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAvatar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAvatar = new HashSet<TableInfo.Index>(1);
        // The file must carry this exact index name, non-unique, over accid alone.
        _indicesUserAvatar.add(new TableInfo.Index("index_user_avatar_accid", false, Arrays.asList("accid")));
        final TableInfo _infoUserAvatar = new TableInfo("user_avatar", _columnsUserAvatar, _foreignKeysUserAvatar, _indicesUserAvatar);
        final TableInfo _existingUserAvatar = TableInfo.read(_db, "user_avatar");
        if (! _infoUserAvatar.equals(_existingUserAvatar)) {
          throw new IllegalStateException("Migration didn't properly handle user_avatar(com.jalvivio.messenger.contact.databases.entity.UserAvatarEntity).\n"
                  + " Expected:\n" + _infoUserAvatar + "\n"
                  + " Found:\n" + _existingUserAvatar);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(18);
        _columnsUser.put("phone_contact_id", new TableInfo.Column("phone_contact_id", "INTEGER", true, 1));
        _columnsUser.put("raw_contact_id", new TableInfo.Column("raw_contact_id", "INTEGER", true, 0));
        _columnsUser.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsUser.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsUser.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0));
        _columnsUser.put("is_recommend", new TableInfo.Column("is_recommend", "INTEGER", true, 0));
        _columnsUser.put("is_star", new TableInfo.Column("is_star", "INTEGER", true, 0));
        _columnsUser.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0));
        _columnsUser.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0));
        _columnsUser.put("last_check_time", new TableInfo.Column("last_check_time", "INTEGER", true, 0));
        _columnsUser.put("user_status", new TableInfo.Column("user_status", "INTEGER", true, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsUser.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsUser.put("lmid", new TableInfo.Column("lmid", "TEXT", false, 0));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsUser.put("isSendInviteSMS", new TableInfo.Column("isSendInviteSMS", "INTEGER", true, 0));
        _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        // The user table expects no indices, so an index added by a migration would fail the
        // comparison.
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.jalvivio.messenger.contact.databases.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }
    }, "5cd56080660f437e9db6b136d47c2621", "313042ec406775121861b492ec1a5e18");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration creates the actual SQLite helper; the
    // RoomOpenHelper callback drives creation, migration and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties both tables in one transaction.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless main-thread queries were allowed on
    // the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or, if a delete
      // throws, neither change is kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_avatar`");
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only changes to the tables named here reach observers.
    return new InvalidationTracker(this, "user_avatar","user");
  }

  @Override
  public UserDao userDao() {
    // Fast path without locking once the DAO exists.
    if (userDao != null) {
      return userDao;
    } else {
      // Rechecked under the lock so two threads racing past the null check still create just one
      // UserDaoImpl.
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public UserAvatarDao avatarDao() {
    if (avatarDao != null) {
      return avatarDao;
    } else {
      // Same double-checked creation as userDao, for the avatar DAO.
      synchronized(this) {
        if(avatarDao == null) {
          avatarDao = new UserAvatarDaoImpl(this);
        }
        return avatarDao;
      }
    }
  }
}
