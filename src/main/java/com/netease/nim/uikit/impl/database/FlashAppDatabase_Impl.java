/*
 * Builds the Room-backed SQLite database for user profiles, avatars, phone contacts, browse
 * history and message drafts. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops, opens and checks the five tables at schema version 7, then hands the finished
 * configuration to the helper factory supplied in the DatabaseConfiguration. The invalidation
 * tracker watches the same five tables so observers hear of writes to any of them. Each DAO getter
 * lazily builds one implementation bound to this database and returns that same instance on later
 * calls. On every open, foreign keys are switched on before the invalidation tracker is set up and
 * registered callbacks run, and the avatar table's cascade depends on that.
 */
package com.netease.nim.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class FlashAppDatabase_Impl extends FlashAppDatabase {
  /**
   * Each DAO field stays null until its getter first runs; volatile lets the unlocked first read
   * in the getter see an instance that another thread has fully built.
   */
  private volatile FlashAvatarDao _flashAvatarDao;

  private volatile FlashPhoneDao _flashPhoneDao;

  private volatile FlashUserDao _flashUserDao;

  private volatile BrowseHistoryDao _browseHistoryDao;

  private volatile FlashMessageDraftDao _flashMessageDraftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 7, and the hash string passed after it is the same one
    // createAllTables writes into room_master_table, so what is stored in the file and what the
    // code expects stay paired.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // flash_user_profile uses accid as its primary key, and that is the column
        // flash_user_avatar's foreign key references; id here is an ordinary NOT NULL column, not
        // the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_user_profile` (`id` INTEGER NOT NULL, `identity` TEXT, `accid` TEXT NOT NULL, `nickname` TEXT, `cellphone` TEXT, `gender` INTEGER NOT NULL, `region` TEXT, `signature` TEXT, `lmid` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`accid`))");
        // Avatar ids come from AUTOINCREMENT; deleting a profile row cascades to that account's
        // avatars only while foreign keys are enabled on the connection, which onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_user_avatar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `avatar_url` TEXT, `update_time` INTEGER NOT NULL, `accid` TEXT, FOREIGN KEY(`accid`) REFERENCES `flash_user_profile`(`accid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index has no IF NOT EXISTS; SQLite drops a table's indexes together with the table,
        // so after dropAllTables this statement can run again without a name clash.
        _db.execSQL("CREATE  INDEX `index_flash_avatar_accid` ON `flash_user_avatar` (`accid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_phone_contact` (`phone_contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `raw_contact_id` INTEGER NOT NULL, `display_name` TEXT, `alias` TEXT, `phone_number` TEXT, `account_id` TEXT, `is_recommend` INTEGER NOT NULL, `is_star` INTEGER NOT NULL, `is_vip` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `browse_history` (`title` TEXT, `summary` TEXT, `source` TEXT, `tag` TEXT, `url` TEXT, `cover_mode` INTEGER NOT NULL, `cover_image_list` TEXT, `ad_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`item_id`))");
        // Drafts are keyed by the pair (sessionType, account), so at most one draft row exists for
        // each session type and account.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_message_draft` (`sessionType` INTEGER NOT NULL, `account` TEXT NOT NULL, `draft` TEXT, PRIMARY KEY(`sessionType`, `account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table is never dropped by dropAllTables, and INSERT OR REPLACE on the fixed
        // row id overwrites the stored hash instead of failing when this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2f1fb5e9c45dc3928402b15536011e7e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped here; room_master_table and its stored hash
        // survive, and createAllTables rewrites that row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `flash_user_profile`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_user_avatar`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_phone_contact`");
        _db.execSQL("DROP TABLE IF EXISTS `browse_history`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_message_draft`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so each loop is guarded; callbacks
        // run in the order they sit in the list.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each block below builds the expected TableInfo for one table and compares it with
        // TableInfo.read of the live table; any mismatch throws IllegalStateException naming the
        // table with both descriptions. In TableInfo.Column the boolean is NOT NULL and the last
        // number is the column's position in the primary key, 0 meaning not part of it.
        final HashMap<String, TableInfo.Column> _columnsFlashUserBaseProfileEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsFlashUserBaseProfileEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsFlashUserBaseProfileEntity.put("identity", new TableInfo.Column("identity", "TEXT", false, 0));
        // accid has key position 1 as the sole primary key column and is NOT NULL, matching the
        // CREATE statement for flash_user_profile.
        _columnsFlashUserBaseProfileEntity.put("accid", new TableInfo.Column("accid", "TEXT", true, 1));
        _columnsFlashUserBaseProfileEntity.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("cellphone", new TableInfo.Column("cellphone", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsFlashUserBaseProfileEntity.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("lmid", new TableInfo.Column("lmid", "TEXT", false, 0));
        _columnsFlashUserBaseProfileEntity.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        // The profile table declares no foreign keys or indexes, so both expected sets are empty,
        // and a live table carrying either would fail the equals check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashUserBaseProfileEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashUserBaseProfileEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashUserBaseProfileEntity = new TableInfo("flash_user_profile", _columnsFlashUserBaseProfileEntity, _foreignKeysFlashUserBaseProfileEntity, _indicesFlashUserBaseProfileEntity);
        final TableInfo _existingFlashUserBaseProfileEntity = TableInfo.read(_db, "flash_user_profile");
        if (! _infoFlashUserBaseProfileEntity.equals(_existingFlashUserBaseProfileEntity)) {
          throw new IllegalStateException("Migration didn't properly handle flash_user_profile(com.netease.nim.uikit.impl.database.FlashUserBaseProfileEntity).\n"
                  + " Expected:\n" + _infoFlashUserBaseProfileEntity + "\n"
                  + " Found:\n" + _existingFlashUserBaseProfileEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFlashAvatarEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsFlashAvatarEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFlashAvatarEntity.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsFlashAvatarEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        // accid is nullable here, as in the CREATE statement, so an avatar row may hold no account
        // reference at all.
        _columnsFlashAvatarEntity.put("accid", new TableInfo.Column("accid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashAvatarEntity = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, then
        // child and parent column lists, matching ON UPDATE NO ACTION ON DELETE CASCADE in the
        // CREATE statement.
        _foreignKeysFlashAvatarEntity.add(new TableInfo.ForeignKey("flash_user_profile", "CASCADE", "NO ACTION", Arrays.asList("accid"), Arrays.asList("accid")));
        final HashSet<TableInfo.Index> _indicesFlashAvatarEntity = new HashSet<TableInfo.Index>(1);
        // false marks a non-unique index, matching the plain CREATE INDEX on accid.
        _indicesFlashAvatarEntity.add(new TableInfo.Index("index_flash_avatar_accid", false, Arrays.asList("accid")));
        final TableInfo _infoFlashAvatarEntity = new TableInfo("flash_user_avatar", _columnsFlashAvatarEntity, _foreignKeysFlashAvatarEntity, _indicesFlashAvatarEntity);
        final TableInfo _existingFlashAvatarEntity = TableInfo.read(_db, "flash_user_avatar");
        if (! _infoFlashAvatarEntity.equals(_existingFlashAvatarEntity)) {
          throw new IllegalStateException("Migration didn't properly handle flash_user_avatar(com.netease.nim.uikit.impl.database.FlashAvatarEntity).\n"
                  + " Expected:\n" + _infoFlashAvatarEntity + "\n"
                  + " Found:\n" + _existingFlashAvatarEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFlashPhoneContactEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsFlashPhoneContactEntity.put("phone_contact_id", new TableInfo.Column("phone_contact_id", "INTEGER", true, 1));
        _columnsFlashPhoneContactEntity.put("raw_contact_id", new TableInfo.Column("raw_contact_id", "INTEGER", true, 0));
        _columnsFlashPhoneContactEntity.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsFlashPhoneContactEntity.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
        _columnsFlashPhoneContactEntity.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsFlashPhoneContactEntity.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0));
        _columnsFlashPhoneContactEntity.put("is_recommend", new TableInfo.Column("is_recommend", "INTEGER", true, 0));
        _columnsFlashPhoneContactEntity.put("is_star", new TableInfo.Column("is_star", "INTEGER", true, 0));
        _columnsFlashPhoneContactEntity.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0));
        _columnsFlashPhoneContactEntity.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashPhoneContactEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashPhoneContactEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashPhoneContactEntity = new TableInfo("flash_phone_contact", _columnsFlashPhoneContactEntity, _foreignKeysFlashPhoneContactEntity, _indicesFlashPhoneContactEntity);
        final TableInfo _existingFlashPhoneContactEntity = TableInfo.read(_db, "flash_phone_contact");
        if (! _infoFlashPhoneContactEntity.equals(_existingFlashPhoneContactEntity)) {
          throw new IllegalStateException("Migration didn't properly handle flash_phone_contact(com.netease.nim.uikit.impl.database.FlashPhoneContactEntity).\n"
                  + " Expected:\n" + _infoFlashPhoneContactEntity + "\n"
                  + " Found:\n" + _existingFlashPhoneContactEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsBrowseHistoryEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsBrowseHistoryEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("cover_mode", new TableInfo.Column("cover_mode", "INTEGER", true, 0));
        _columnsBrowseHistoryEntity.put("cover_image_list", new TableInfo.Column("cover_image_list", "TEXT", false, 0));
        _columnsBrowseHistoryEntity.put("ad_id", new TableInfo.Column("ad_id", "INTEGER", true, 0));
        _columnsBrowseHistoryEntity.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0));
        // item_id with key position 1 is the single primary key of browse_history, so a second
        // entry with the same item_id conflicts with the first.
        _columnsBrowseHistoryEntity.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1));
        _columnsBrowseHistoryEntity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrowseHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrowseHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrowseHistoryEntity = new TableInfo("browse_history", _columnsBrowseHistoryEntity, _foreignKeysBrowseHistoryEntity, _indicesBrowseHistoryEntity);
        final TableInfo _existingBrowseHistoryEntity = TableInfo.read(_db, "browse_history");
        if (! _infoBrowseHistoryEntity.equals(_existingBrowseHistoryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle browse_history(com.netease.nim.uikit.impl.database.BrowseHistoryEntity).\n"
                  + " Expected:\n" + _infoBrowseHistoryEntity + "\n"
                  + " Found:\n" + _existingBrowseHistoryEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFlashMessageDraftEntity = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 give the composite key order (sessionType, account); swapping them
        // would no longer match PRIMARY KEY(`sessionType`, `account`) and this check would throw.
        _columnsFlashMessageDraftEntity.put("sessionType", new TableInfo.Column("sessionType", "INTEGER", true, 1));
        _columnsFlashMessageDraftEntity.put("account", new TableInfo.Column("account", "TEXT", true, 2));
        _columnsFlashMessageDraftEntity.put("draft", new TableInfo.Column("draft", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashMessageDraftEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashMessageDraftEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashMessageDraftEntity = new TableInfo("flash_message_draft", _columnsFlashMessageDraftEntity, _foreignKeysFlashMessageDraftEntity, _indicesFlashMessageDraftEntity);
        final TableInfo _existingFlashMessageDraftEntity = TableInfo.read(_db, "flash_message_draft");
        if (! _infoFlashMessageDraftEntity.equals(_existingFlashMessageDraftEntity)) {
          throw new IllegalStateException("Migration didn't properly handle flash_message_draft(com.netease.nim.uikit.impl.database.FlashMessageDraftEntity).\n"
                  + " Expected:\n" + _infoFlashMessageDraftEntity + "\n"
                  + " Found:\n" + _existingFlashMessageDraftEntity);
        }
      }
    }, "2f1fb5e9c45dc3928402b15536011e7e");
    // build() stops with IllegalArgumentException when no context was supplied.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration creates the actual helper; the schema delegate above runs
    // when that helper opens the database, not at this point.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the table names passed here are observed; a new table has to be added here as well as
    // in the schema code above for its writes to be reported.
    return new InvalidationTracker(this,"flash_user_profile","flash_user_avatar","flash_phone_contact","browse_history","flash_message_draft");
  }

  @Override
  public FlashAvatarDao avatarDao() {
    // Double-checked locking: the unlocked read skips the monitor once the DAO exists, and the
    // second check inside synchronized(this) stops two threads from each creating one. Every
    // getter below follows the same pattern and locks on this database instance.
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
          // FlashPhoneDao_Impl receives this database, so it works through the same RoomDatabase
          // as the other DAOs built here.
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
