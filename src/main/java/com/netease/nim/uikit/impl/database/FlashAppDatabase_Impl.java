package com.netease.nim.uikit.impl.database;

import android.arch.persistence.a.c_2;
import android.arch.persistence.room.d;
import android.arch.persistence.room.g;
import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps one database instance in step with the five tables below. The schema it creates and the
 * schema it validates must agree column for column.
 */
@SuppressWarnings("unchecked")
public class FlashAppDatabase_Impl extends FlashAppDatabase {
  /**
   * Each DAO field is volatile, so a DAO built inside the synchronized block is fully visible to
   * threads that read the field without the lock.
   */
  private volatile FlashAvatarDao _flashAvatarDao;

  private volatile FlashPhoneDao _flashPhoneDao;

  private volatile FlashUserDao _flashUserDao;

  private volatile BrowseHistoryDao _browseHistoryDao;

  private volatile FlashMessageDraftDao _flashMessageDraftDao;

  @Override
  protected c_2 createOpenHelper(android.arch.persistence.room.a_2 configuration) {
    final g _openCallback = new g(configuration, new g.a_2(7) {
      @Override
      public void createAllTables(android.arch.persistence.a.b_2 _db) {
        // The primary key is accid, not id. id is only a NOT NULL integer, so two profiles may
        // share an id but never an accid.
        _db.c("CREATE TABLE IF NOT EXISTS `flash_user_profile` (`id` INTEGER NOT NULL, `identity` TEXT, `accid` TEXT NOT NULL, `nickname` TEXT, `cellphone` TEXT, `gender` INTEGER NOT NULL, `region` TEXT, `signature` TEXT, `lmid` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`accid`))");
        // ON DELETE CASCADE removes a profile's avatars when the profile row is deleted. SQLite
        // enforces this only while foreign_keys is on for the connection, which onOpen sets.
        _db.c("CREATE TABLE IF NOT EXISTS `flash_user_avatar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `avatar_url` TEXT, `update_time` INTEGER NOT NULL, `accid` TEXT, FOREIGN KEY(`accid`) REFERENCES `flash_user_profile`(`accid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.c("CREATE  INDEX `index_flash_avatar_accid` ON `flash_user_avatar` (`accid`)");
        _db.c("CREATE TABLE IF NOT EXISTS `flash_phone_contact` (`phone_contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `raw_contact_id` INTEGER NOT NULL, `display_name` TEXT, `alias` TEXT, `phone_number` TEXT, `account_id` TEXT, `is_recommend` INTEGER NOT NULL, `is_star` INTEGER NOT NULL, `is_vip` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `browse_history` (`title` TEXT, `summary` TEXT, `source` TEXT, `tag` TEXT, `url` TEXT, `cover_mode` INTEGER NOT NULL, `cover_image_list` TEXT, `ad_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`item_id`))");
        // The composite key allows at most one draft row per sessionType and account pair.
        // Inserting the same pair again conflicts with the existing row.
        _db.c("CREATE TABLE IF NOT EXISTS `flash_message_draft` (`sessionType` INTEGER NOT NULL, `account` TEXT NOT NULL, `draft` TEXT, PRIMARY KEY(`sessionType`, `account`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay identical to the string passed after the callback. Both describe the
        // same schema.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2f1fb5e9c45dc3928402b15536011e7e\")");
      }

      // room_master_table is not dropped here, so it survives a drop-and-recreate.
      @Override
      public void dropAllTables(android.arch.persistence.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `flash_user_profile`");
        _db.c("DROP TABLE IF EXISTS `flash_user_avatar`");
        _db.c("DROP TABLE IF EXISTS `flash_phone_contact`");
        _db.c("DROP TABLE IF EXISTS `browse_history`");
        _db.c("DROP TABLE IF EXISTS `flash_message_draft`");
      }

      @Override
      protected void onCreate(android.arch.persistence.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.a.b_2 _db) {
        // The field is set before the tracker is initialised. Keep this order so the tracker
        // starts against the open connection.
        mDatabase = _db;
        // SQLite starts each connection with foreign keys off. Without this line, cascades on
        // flash_user_avatar never fire, so it has to run on every open.
        _db.c("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i);
          }
        }
      }

      // Builds the expected shape of each table and compares it with what the database holds. It
      // throws IllegalStateException at the first table that differs, checking in the same order
      // the tables are created.
      @Override
      protected void validateMigration(android.arch.persistence.a.b_2 _db) {
        final HashMap<String, android.arch.persistence.room.b.b_2.a_2> _columnsFlashUserBaseProfileEntity = new HashMap<String, android.arch.persistence.room.b.b_2.a_2>(10);
        // The boolean mirrors NOT NULL in the DDL, and the int is the column's position in the
        // primary key, where 0 means not in the key. Here id is NOT NULL but not a key, so it is
        // true, 0, while accid is true, 1.
        _columnsFlashUserBaseProfileEntity.put("id", new android.arch.persistence.room.b.b_2.a_2("id", "INTEGER", true, 0));
        _columnsFlashUserBaseProfileEntity.put("identity", new android.arch.persistence.room.b.b_2.a_2("identity", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("accid", new android.arch.persistence.room.b.b_2.a_2("accid", "TEXT", true, 1));
        _columnsFlashUserBaseProfileEntity.put("nickname", new android.arch.persistence.room.b.b_2.a_2("nickname", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("cellphone", new android.arch.persistence.room.b.b_2.a_2("cellphone", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("gender", new android.arch.persistence.room.b.b_2.a_2("gender", "INTEGER", true, 0));
        _columnsFlashUserBaseProfileEntity.put("region", new android.arch.persistence.room.b.b_2.a_2("region", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("signature", new android.arch.persistence.room.b.b_2.a_2("signature", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("lmid", new android.arch.persistence.room.b.b_2.a_2("lmid", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("created_at", new android.arch.persistence.room.b.b_2.a_2("created_at", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.b_2.b_3> _foreignKeysFlashUserBaseProfileEntity = new HashSet<android.arch.persistence.room.b.b_2.b_3>(0);
        final HashSet<android.arch.persistence.room.b.b_2.d> _indicesFlashUserBaseProfileEntity = new HashSet<android.arch.persistence.room.b.b_2.d>(0);
        final android.arch.persistence.room.b.b_2 _infoFlashUserBaseProfileEntity = new android.arch.persistence.room.b.b_2("flash_user_profile", _columnsFlashUserBaseProfileEntity, _foreignKeysFlashUserBaseProfileEntity, _indicesFlashUserBaseProfileEntity);
        final android.arch.persistence.room.b.b_2 _existingFlashUserBaseProfileEntity = android.arch.persistence.room.b.b_2.a(_db, "flash_user_profile");
        if (! _infoFlashUserBaseProfileEntity.equals(_existingFlashUserBaseProfileEntity)) {
          throw new IllegalStateException("Migration didn't properly handle flash_user_profile(com.netease.nim.uikit.impl.database.FlashUserBaseProfileEntity).\n"
                  + " Expected:\n" + _infoFlashUserBaseProfileEntity + "\n"
                  + " Found:\n" + _existingFlashUserBaseProfileEntity);
        }
        final HashMap<String, android.arch.persistence.room.b.b_2.a_2> _columnsFlashAvatarEntity = new HashMap<String, android.arch.persistence.room.b.b_2.a_2>(4);
        _columnsFlashAvatarEntity.put("id", new android.arch.persistence.room.b.b_2.a_2("id", "INTEGER", true, 1));
        _columnsFlashAvatarEntity.put("avatar_url", new android.arch.persistence.room.b.b_2.a_2("avatar_url", "TEXT", false, 0));
        _columnsFlashAvatarEntity.put("update_time", new android.arch.persistence.room.b.b_2.a_2("update_time", "INTEGER", true, 0));
        _columnsFlashAvatarEntity.put("accid", new android.arch.persistence.room.b.b_2.a_2("accid", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.b_2.b_3> _foreignKeysFlashAvatarEntity = new HashSet<android.arch.persistence.room.b.b_2.b_3>(1);
        // The first action listed is for delete and the second for update. They must match ON
        // DELETE CASCADE and ON UPDATE NO ACTION in the create statement.
        _foreignKeysFlashAvatarEntity.add(new android.arch.persistence.room.b.b_2.b_3("flash_user_profile", "CASCADE", "NO ACTION", Arrays.asList("accid"), Arrays.asList("accid")));
        final HashSet<android.arch.persistence.room.b.b_2.d> _indicesFlashAvatarEntity = new HashSet<android.arch.persistence.room.b.b_2.d>(1);
        // The index name and column must match the CREATE INDEX statement exactly, or validation
        // fails.
        _indicesFlashAvatarEntity.add(new android.arch.persistence.room.b.b_2.d("index_flash_avatar_accid", false, Arrays.asList("accid")));
        final android.arch.persistence.room.b.b_2 _infoFlashAvatarEntity = new android.arch.persistence.room.b.b_2("flash_user_avatar", _columnsFlashAvatarEntity, _foreignKeysFlashAvatarEntity, _indicesFlashAvatarEntity);
        final android.arch.persistence.room.b.b_2 _existingFlashAvatarEntity = android.arch.persistence.room.b.b_2.a(_db, "flash_user_avatar");
        if (! _infoFlashAvatarEntity.equals(_existingFlashAvatarEntity)) {
          throw new IllegalStateException("Migration didn't properly handle flash_user_avatar(com.netease.nim.uikit.impl.database.FlashAvatarEntity).\n"
                  + " Expected:\n" + _infoFlashAvatarEntity + "\n"
                  + " Found:\n" + _existingFlashAvatarEntity);
        }
        final HashMap<String, android.arch.persistence.room.b.b_2.a_2> _columnsFlashPhoneContactEntity = new HashMap<String, android.arch.persistence.room.b.b_2.a_2>(10);
        _columnsFlashPhoneContactEntity.put("phone_contact_id", new android.arch.persistence.room.b.b_2.a_2("phone_contact_id", "INTEGER", true, 1));
        _columnsFlashPhoneContactEntity.put("raw_contact_id", new android.arch.persistence.room.b.b_2.a_2("raw_contact_id", "INTEGER", true, 0));
        _columnsFlashPhoneContactEntity.put("display_name", new android.arch.persistence.room.b.b_2.a_2("display_name", "TEXT", false, 0));
        _columnsFlashPhoneContactEntity.put("alias", new android.arch.persistence.room.b.b_2.a_2("alias", "TEXT", false, 0));
        _columnsFlashPhoneContactEntity.put("phone_number", new android.arch.persistence.room.b.b_2.a_2("phone_number", "TEXT", false, 0));
        _columnsFlashPhoneContactEntity.put("account_id", new android.arch.persistence.room.b.b_2.a_2("account_id", "TEXT", false, 0));
        _columnsFlashPhoneContactEntity.put("is_recommend", new android.arch.persistence.room.b.b_2.a_2("is_recommend", "INTEGER", true, 0));
        _columnsFlashPhoneContactEntity.put("is_star", new android.arch.persistence.room.b.b_2.a_2("is_star", "INTEGER", true, 0));
        _columnsFlashPhoneContactEntity.put("is_vip", new android.arch.persistence.room.b.b_2.a_2("is_vip", "INTEGER", true, 0));
        _columnsFlashPhoneContactEntity.put("is_friend", new android.arch.persistence.room.b.b_2.a_2("is_friend", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.b_2.b_3> _foreignKeysFlashPhoneContactEntity = new HashSet<android.arch.persistence.room.b.b_2.b_3>(0);
        final HashSet<android.arch.persistence.room.b.b_2.d> _indicesFlashPhoneContactEntity = new HashSet<android.arch.persistence.room.b.b_2.d>(0);
        final android.arch.persistence.room.b.b_2 _infoFlashPhoneContactEntity = new android.arch.persistence.room.b.b_2("flash_phone_contact", _columnsFlashPhoneContactEntity, _foreignKeysFlashPhoneContactEntity, _indicesFlashPhoneContactEntity);
        final android.arch.persistence.room.b.b_2 _existingFlashPhoneContactEntity = android.arch.persistence.room.b.b_2.a(_db, "flash_phone_contact");
        if (! _infoFlashPhoneContactEntity.equals(_existingFlashPhoneContactEntity)) {
          throw new IllegalStateException("Migration didn't properly handle flash_phone_contact(com.netease.nim.uikit.impl.database.FlashPhoneContactEntity).\n"
                  + " Expected:\n" + _infoFlashPhoneContactEntity + "\n"
                  + " Found:\n" + _existingFlashPhoneContactEntity);
        }
        final HashMap<String, android.arch.persistence.room.b.b_2.a_2> _columnsBrowseHistoryEntity = new HashMap<String, android.arch.persistence.room.b.b_2.a_2>(11);
        _columnsBrowseHistoryEntity.put("title", new android.arch.persistence.room.b.b_2.a_2("title", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("summary", new android.arch.persistence.room.b.b_2.a_2("summary", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("source", new android.arch.persistence.room.b.b_2.a_2("source", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("tag", new android.arch.persistence.room.b.b_2.a_2("tag", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("url", new android.arch.persistence.room.b.b_2.a_2("url", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("cover_mode", new android.arch.persistence.room.b.b_2.a_2("cover_mode", "INTEGER", true, 0));
        _columnsBrowseHistoryEntity.put("cover_image_list", new android.arch.persistence.room.b.b_2.a_2("cover_image_list", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("ad_id", new android.arch.persistence.room.b.b_2.a_2("ad_id", "INTEGER", true, 0));
        _columnsBrowseHistoryEntity.put("group_id", new android.arch.persistence.room.b.b_2.a_2("group_id", "INTEGER", true, 0));
        _columnsBrowseHistoryEntity.put("item_id", new android.arch.persistence.room.b.b_2.a_2("item_id", "INTEGER", true, 1));
        _columnsBrowseHistoryEntity.put("timestamp", new android.arch.persistence.room.b.b_2.a_2("timestamp", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.b_2.b_3> _foreignKeysBrowseHistoryEntity = new HashSet<android.arch.persistence.room.b.b_2.b_3>(0);
        final HashSet<android.arch.persistence.room.b.b_2.d> _indicesBrowseHistoryEntity = new HashSet<android.arch.persistence.room.b.b_2.d>(0);
        final android.arch.persistence.room.b.b_2 _infoBrowseHistoryEntity = new android.arch.persistence.room.b.b_2("browse_history", _columnsBrowseHistoryEntity, _foreignKeysBrowseHistoryEntity, _indicesBrowseHistoryEntity);
        final android.arch.persistence.room.b.b_2 _existingBrowseHistoryEntity = android.arch.persistence.room.b.b_2.a(_db, "browse_history");
        if (! _infoBrowseHistoryEntity.equals(_existingBrowseHistoryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle browse_history(com.netease.nim.uikit.impl.database.BrowseHistoryEntity).\n"
                  + " Expected:\n" + _infoBrowseHistoryEntity + "\n"
                  + " Found:\n" + _existingBrowseHistoryEntity);
        }
        final HashMap<String, android.arch.persistence.room.b.b_2.a_2> _columnsFlashMessageDraftEntity = new HashMap<String, android.arch.persistence.room.b.b_2.a_2>(3);
        // For the composite key, sessionType is position 1 and account is position 2, the same
        // order as PRIMARY KEY(`sessionType`, `account`).
        _columnsFlashMessageDraftEntity.put("sessionType", new android.arch.persistence.room.b.b_2.a_2("sessionType", "INTEGER", true, 1));
        _columnsFlashMessageDraftEntity.put("account", new android.arch.persistence.room.b.b_2.a_2("account", "TEXT", true, 2));
        _columnsFlashMessageDraftEntity.put("draft", new android.arch.persistence.room.b.b_2.a_2("draft", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.b_2.b_3> _foreignKeysFlashMessageDraftEntity = new HashSet<android.arch.persistence.room.b.b_2.b_3>(0);
        final HashSet<android.arch.persistence.room.b.b_2.d> _indicesFlashMessageDraftEntity = new HashSet<android.arch.persistence.room.b.b_2.d>(0);
        final android.arch.persistence.room.b.b_2 _infoFlashMessageDraftEntity = new android.arch.persistence.room.b.b_2("flash_message_draft", _columnsFlashMessageDraftEntity, _foreignKeysFlashMessageDraftEntity, _indicesFlashMessageDraftEntity);
        final android.arch.persistence.room.b.b_2 _existingFlashMessageDraftEntity = android.arch.persistence.room.b.b_2.a(_db, "flash_message_draft");
        if (! _infoFlashMessageDraftEntity.equals(_existingFlashMessageDraftEntity)) {
          throw new IllegalStateException("Migration didn't properly handle flash_message_draft(com.netease.nim.uikit.impl.database.FlashMessageDraftEntity).\n"
                  + " Expected:\n" + _infoFlashMessageDraftEntity + "\n"
                  + " Found:\n" + _existingFlashMessageDraftEntity);
        }
      }
    }, "2f1fb5e9c45dc3928402b15536011e7e");
    final Context _context = configuration.b;
    final c_2.b_2.a_2 _sqliteConfigBuilder = new c_2.b_2.a_2(_context);
    _sqliteConfigBuilder.b = configuration.c;
    _sqliteConfigBuilder.c = _openCallback;
    if (_sqliteConfigBuilder.c == null) {
      throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }
    // Stops with IllegalArgumentException when no context was supplied, before the configuration
    // is built.
    if (_sqliteConfigBuilder.a == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c_2.b_2 _sqliteConfig = new c_2.b_2(_sqliteConfigBuilder.a, _sqliteConfigBuilder.b, _sqliteConfigBuilder.c);
    final c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected d createInvalidationTracker() {
    // Lists the same five tables as createAllTables. Keep the two lists in step when adding or
    // renaming a table.
    return new d(this,"flash_user_profile","flash_user_avatar","flash_phone_contact","browse_history","flash_message_draft");
  }

  /**
   * Double-checked locking creates at most one FlashAvatarDao_Impl per database instance. The
   * unsynchronized read is the fast path once it exists.
   */
  @Override
  public FlashAvatarDao avatarDao() {
    if (_flashAvatarDao != null) {
      return _flashAvatarDao;
    } else {
      synchronized(this) {
        if(_flashAvatarDao == null) {
          _flashAvatarDao = new FlashAvatarDao_Impl(this);
        }
        return _flashAvatarDao;
      }
    }
  }

  @Override
  public FlashPhoneDao phoneDao() {
    if (_flashPhoneDao != null) {
      return _flashPhoneDao;
    } else {
      synchronized(this) {
        if(_flashPhoneDao == null) {
          _flashPhoneDao = new FlashPhoneDao_Impl(this);
        }
        return _flashPhoneDao;
      }
    }
  }

  @Override
  public FlashUserDao userDao() {
    if (_flashUserDao != null) {
      return _flashUserDao;
    } else {
      synchronized(this) {
        if(_flashUserDao == null) {
          _flashUserDao = new FlashUserDao_Impl(this);
        }
        return _flashUserDao;
      }
    }
  }

  @Override
  public BrowseHistoryDao browseHistoryDao() {
    if (_browseHistoryDao != null) {
      return _browseHistoryDao;
    } else {
      synchronized(this) {
        if(_browseHistoryDao == null) {
          _browseHistoryDao = new BrowseHistoryDao_Impl(this);
        }
        return _browseHistoryDao;
      }
    }
  }

  @Override
  public FlashMessageDraftDao messageDraftDao() {
    if (_flashMessageDraftDao != null) {
      return _flashMessageDraftDao;
    } else {
      synchronized(this) {
        if(_flashMessageDraftDao == null) {
          _flashMessageDraftDao = new FlashMessageDraftDao_Impl(this);
        }
        return _flashMessageDraftDao;
      }
    }
  }
}
