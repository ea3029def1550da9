/*
 * Sets up and checks the SQLite schema behind FlashAppDatabase using the Room runtime.
 * createOpenHelper wraps a RoomOpenHelper.Delegate whose callbacks create, drop, open and check
 * sixteen tables, then passes that helper as the callback of the SupportSQLiteOpenHelper built by
 * the configured factory. A new file gets the DDL and a room_master_table row holding the identity
 * hash. After an upgrade's migrations, validateMigration compares each live table with its
 * expected structure. Each open turns on foreign keys and starts the inherited invalidation
 * tracker over the same sixteen tables. clearAllTables empties them in one transaction, and seven
 * getters each build one DAO on first use, bound to this database.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import com.jalvivio.messenger.uikit.business.push.history.PushHistoryDao;
import com.jalvivio.messenger.uikit.business.push.history.PushHistoryDaoImpl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The sixteen table names are repeated in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables. A table added or removed in one list must be
 * changed in all five, or drops, upgrade checks, change notifications or clearing will miss it.
 */
@SuppressWarnings("unchecked")
public class FlashAppDatabase_Impl extends FlashAppDatabase {
  /**
   * Each volatile DAO field stays null until its getter first runs, and then holds that single
   * instance for the life of this database object. Volatile lets the unlocked fast-path read in
   * the getter see an instance only after another thread has finished constructing it.
   */
  private volatile BrowseHistoryDao userProfileDao;

  /**
   * Cache for the object returned by redPacketCheckerDao; it is filled once under the database
   * monitor and is never reset.
   */
  private volatile RedPacketCheckerDao userAvatarDao;

  /**
   * Cache for the object returned by flashAppDao, filled lazily with the same double-checked
   * pattern as the other fields.
   */
  private volatile FlashAppDao phoneContactDao;

  private volatile TodoMsgDao todoMsgDao;

  /**
   * Cache for the object returned by favoriteHistoryDao; null until the first call.
   */
  private volatile SystemMessageDao messageDraftDao;

  /**
   * Cache for the object returned by getPushHistoryDao, whose type comes from the push history
   * package and not from this one.
   */
  private volatile PushHistoryDao pushMessageStore;

  /**
   * Cache for the object returned by alipayRegisterDao; null until the first call.
   */
  private volatile AlipayRegisterDao redPacketDao;

  /**
   * Builds the helper that owns the database file. Room calls this once while the database object
   * is being set up. The helper does not touch the file here, so the delegate callbacks below run
   * later, on the first read or write access.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 22 given to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file. A new file runs createAllTables and onCreate, and an older file runs the
    // registered migrations followed by validateMigration. Any change to the DDL below needs a
    // matching change to the expected TableInfo objects, or upgraded files will fail the check.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      // Runs only when the file has no schema yet. Every statement must stay consistent with the
      // TableInfo built for the same table in validateMigration, because a migrated file is
      // required to end up with exactly this structure.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is the text column accid, not id. id is only a NOT NULL integer, so two
        // profiles may share an id but never an accid. accid is also the column that
        // flash_user_avatar references.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_user_profile` (`id` INTEGER NOT NULL, `identity` TEXT, `accid` TEXT NOT NULL, `nickname` TEXT, `cellphone` TEXT, `gender` INTEGER NOT NULL, `region` TEXT, `signature` TEXT, `lmid` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`accid`))");
        // ON DELETE CASCADE removes a profile's avatar rows when that profile row is deleted, but
        // only while foreign-key enforcement is on (see onOpen). accid here is nullable, and a row
        // with a NULL accid is not checked against any profile.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_user_avatar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `avatar_url` TEXT, `update_time` INTEGER NOT NULL, `accid` TEXT, FOREIGN KEY(`accid`) REFERENCES `flash_user_profile`(`accid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on the child key, so cascades and lookups by accid need not scan the
        // whole avatar table. Its name, uniqueness and column must match the Index added for this
        // table in validateMigration.
        _db.execSQL("CREATE  INDEX `index_flash_avatar_accid` ON `flash_user_avatar` (`accid`)");
        // The key is an AUTOINCREMENT integer. SQLite keeps the highest issued value in
        // sqlite_sequence, so ids of deleted contacts are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_phone_contact` (`phone_contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `raw_contact_id` INTEGER NOT NULL, `display_name` TEXT, `alias` TEXT, `phone_number` TEXT, `account_id` TEXT, `is_recommend` INTEGER NOT NULL, `is_star` INTEGER NOT NULL, `is_vip` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL, `last_check_time` INTEGER NOT NULL, `user_status` INTEGER NOT NULL)");
        // item_id is the sole primary key, so the table holds at most one row per item_id. Every
        // other integer column is NOT NULL and must always be given a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `browse_history` (`title` TEXT, `summary` TEXT, `source` TEXT, `tag` TEXT, `url` TEXT, `cover_mode` INTEGER NOT NULL, `cover_image_list` TEXT, `ad_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`item_id`))");
        // Composite key: one draft per (sessionType, account) pair. For example, (1, "a") and (2,
        // "a") can coexist, but a second (1, "a") row conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_message_draft` (`sessionType` INTEGER NOT NULL, `account` TEXT NOT NULL, `draft` TEXT, PRIMARY KEY(`sessionType`, `account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nim_system_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` INTEGER NOT NULL, `from_account` TEXT NOT NULL, `target_id` TEXT NOT NULL, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `content` TEXT, `attach` TEXT, `type` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `user_account` TEXT NOT NULL)");
        // time is the only INTEGER column in this table declared without NOT NULL. That is why its
        // expected Column in validateMigration has notNull set to false while opened, expired and
        // status have it true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_red_packet_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packetInfoId` TEXT, `packetMessage` TEXT, `amount` TEXT, `senderId` TEXT, `receiverId` TEXT, `time` INTEGER, `opened` INTEGER NOT NULL, `expired` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        // amount, receivedAmount and grabAmount are stored as TEXT, not numbers, in this table.
        // The integer columns count, receivedCount, createTime and lastTime are all NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_red_packet_info_v2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `redPacketId` TEXT, `amount` TEXT, `count` INTEGER NOT NULL, `receivedCount` INTEGER NOT NULL, `receivedAmount` TEXT, `createTime` INTEGER NOT NULL, `lastTime` INTEGER NOT NULL, `message` TEXT, `status` INTEGER NOT NULL, `senderId` TEXT, `isReceived` INTEGER NOT NULL, `grabAmount` TEXT, `redPacketType` INTEGER NOT NULL)");
        // Index on redPacketId so lookups by that id avoid a full scan. It is non-unique, so
        // several rows may carry the same redPacketId.
        _db.execSQL("CREATE  INDEX `index_red_packet_info_v2` ON `flash_red_packet_info_v2` (`redPacketId`)");
        // message_binary is the only BLOB column in the schema. session_id and message_id are NOT
        // NULL text, so a row cannot be stored without both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nim_todo_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `postone_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `session_type` INTEGER NOT NULL, `message_id` TEXT NOT NULL, `postpone_time` INTEGER NOT NULL, `delete_status` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `send_at` INTEGER NOT NULL, `isWithdrew` INTEGER NOT NULL, `message_binary` BLOB, `data1` TEXT, `fromAccount` TEXT, `isNew` INTEGER NOT NULL)");
        // listJson is a single TEXT column per row, and the table is indexed on redPacketId by the
        // next statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_red_packet_received` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `redPacketId` TEXT, `listJson` TEXT)");
        _db.execSQL("CREATE  INDEX `index_red_packet_received` ON `flash_red_packet_received` (`redPacketId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bullet_system_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `from_account` TEXT NOT NULL, `friend_level` INTEGER NOT NULL, `target_id` TEXT NOT NULL, `source` TEXT, `handle_desc` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `tid` TEXT, `content` TEXT, `type` INTEGER NOT NULL, `delete_status` INTEGER NOT NULL, `already_read` INTEGER NOT NULL)");
        // favorite_id is a plain INTEGER primary key without AUTOINCREMENT, so a value for it must
        // be supplied. latitude and longitude are NOT NULL REAL columns and need a value even for
        // favorites that have no location.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_history` (`favorite_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, `delete_status` INTEGER NOT NULL, `session_type` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `message_id` TEXT, `create_at` INTEGER NOT NULL, `send_at` INTEGER NOT NULL, `origin_gid` TEXT, `origin_uid` INTEGER NOT NULL, `text` TEXT, `url` TEXT, `thumbnai_url` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `title` TEXT, `subtitle` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `name` TEXT, `card_id` TEXT, `type` INTEGER NOT NULL, `reply_id` TEXT, `reply_message` TEXT, `message` TEXT, `cover_url` TEXT, `share_from` TEXT, `desc` TEXT, PRIMARY KEY(`favorite_id`))");
        // amount here is REAL, unlike the TEXT amounts of the red packet info tables, and account
        // is indexed by the following statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_red_packet_checker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastTime` INTEGER NOT NULL, `amount` REAL NOT NULL, `isFirstRedPacket` INTEGER NOT NULL, `isFirstRedPacketForTime` INTEGER NOT NULL, `account` TEXT)");
        _db.execSQL("CREATE  INDEX `index_red_packet_checker_account` ON `flash_red_packet_checker` (`account`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_message_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` TEXT, `type` TEXT, `accountId` TEXT, `contentType` TEXT, `title` TEXT, `content` TEXT, `nextStep` TEXT, `time` INTEGER NOT NULL)");
        // id is a primary key without AUTOINCREMENT, and account_id is an INTEGER here, while
        // push_message_history stores accountId as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_history_entity` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `message_bodys` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flash_alipay_register_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastTime` INTEGER NOT NULL, `fromType` INTEGER NOT NULL)");
        // room_master_table is Room's bookkeeping table. It is not an entity, so it is missing
        // from dropAllTables, the tracker and clearAllTables, and its row survives a drop of all
        // entity tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps the table to one row. The hash written here is
        // the same literal passed as the first string after the delegate, which RoomOpenHelper
        // checks on each open, so a freshly created file passes that check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fd0ccd5b14764fe57096a2132591533d\")");
      }

      // Called by Room when a destructive fallback replaces the schema instead of migrating it;
      // createAllTables then rebuilds everything. IF EXISTS lets it run on files that lack some of
      // these tables, and SQLite drops each table's indexes along with the table.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `flash_user_profile`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_user_avatar`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_phone_contact`");
        _db.execSQL("DROP TABLE IF EXISTS `browse_history`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_message_draft`");
        _db.execSQL("DROP TABLE IF EXISTS `nim_system_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_red_packet_info`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_red_packet_info_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `nim_todo_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_red_packet_received`");
        _db.execSQL("DROP TABLE IF EXISTS `bullet_system_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_history`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_red_packet_checker`");
        _db.execSQL("DROP TABLE IF EXISTS `push_message_history`");
        _db.execSQL("DROP TABLE IF EXISTS `push_history_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `flash_alipay_register_entity`");
      }

      // Runs once per new file, after createAllTables, forwarding to the RoomDatabase.Callback
      // list inherited as mCallbacks. That list is null when no callbacks were added to the
      // builder, and the loop reads the size once and calls them by index in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, so code reached from internalInitInvalidationTracker and the
        // callbacks already sees the open database.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection. Without this statement
        // the cascade from flash_user_profile to flash_user_avatar would not fire, and avatar rows
        // could remain for deleted profiles.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up Room's change tracking on this connection so writes to the tables named in
        // createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so any rows they write already fall under foreign-key checks
        // and change tracking.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Run after migrations bring an older file up to this version. It rebuilds the expected
      // structure of all sixteen tables and stops at the first table that differs from what is on
      // disk. Tables are checked in the same order as they are created.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes the name, type affinity, NOT NULL flag and primary-key position.
        // Position 0 means the column is not in the key, and 1, 2 and so on give its place within
        // the key. The map's initial capacity equals the table's column count, here 10.
        final HashMap<String, TableInfo.Column> _columnsFlashUserProfile = new HashMap<String, TableInfo.Column>(10);
        _columnsFlashUserProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsFlashUserProfile.put("identity", new TableInfo.Column("identity", "TEXT", false, 0));
        // accid carries position 1 while id carries 0, mirroring PRIMARY KEY(`accid`). Moving the
        // key to id would need both numbers swapped here as well as in the DDL.
        _columnsFlashUserProfile.put("accid", new TableInfo.Column("accid", "TEXT", true, 1));
        _columnsFlashUserProfile.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsFlashUserProfile.put("cellphone", new TableInfo.Column("cellphone", "TEXT", false, 0));
        _columnsFlashUserProfile.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsFlashUserProfile.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsFlashUserProfile.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsFlashUserProfile.put("lmid", new TableInfo.Column("lmid", "TEXT", false, 0));
        _columnsFlashUserProfile.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashUserProfile = new TableInfo("flash_user_profile", _columnsFlashUserProfile, _foreignKeysFlashUserProfile, _indicesFlashUserProfile);
        // TableInfo.read reads the table's actual columns, foreign keys and indexes from the open
        // file, and equals compares that with the expected description.
        final TableInfo _existingFlashUserProfile = TableInfo.read(_db, "flash_user_profile");
        if (! _infoFlashUserProfile.equals(_existingFlashUserProfile)) {
          // Nothing is repaired or dropped on a mismatch. The exception aborts the open, and its
          // message prints both the expected and the found structure so the differing column, key
          // or index can be spotted.
          throw new IllegalStateException("Migration didn't properly handle flash_user_profile(com.jalvivio.messenger.uikit.impl.database.FlashUserBaseProfileEntity).\n"
                  + " Expected:\n" + _infoFlashUserProfile + "\n"
                  + " Found:\n" + _existingFlashUserProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsFlashUserAvatar = new HashMap<String, TableInfo.Column>(4);
        _columnsFlashUserAvatar.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFlashUserAvatar.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsFlashUserAvatar.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        _columnsFlashUserAvatar.put("accid", new TableInfo.Column("accid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashUserAvatar = new HashSet<TableInfo.ForeignKey>(1);
        // The argument order is referenced table, on-delete action, on-update action, local
        // columns, referenced columns. So "CASCADE" and "NO ACTION" match ON DELETE CASCADE ON
        // UPDATE NO ACTION in the DDL, and swapping them would fail validation.
        _foreignKeysFlashUserAvatar.add(new TableInfo.ForeignKey("flash_user_profile", "CASCADE", "NO ACTION",Arrays.asList("accid"),Arrays.asList("accid")));
        final HashSet<TableInfo.Index> _indicesFlashUserAvatar = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX statement. The name
        // must also match exactly, since indexes are compared by name as well as by columns.
        _indicesFlashUserAvatar.add(new TableInfo.Index("index_flash_avatar_accid", false, Arrays.asList("accid")));
        final TableInfo _infoFlashUserAvatar = new TableInfo("flash_user_avatar", _columnsFlashUserAvatar, _foreignKeysFlashUserAvatar, _indicesFlashUserAvatar);
        final TableInfo _existingFlashUserAvatar = TableInfo.read(_db, "flash_user_avatar");
        if (! _infoFlashUserAvatar.equals(_existingFlashUserAvatar)) {
          throw new IllegalStateException("Migration didn't properly handle flash_user_avatar(com.jalvivio.messenger.uikit.impl.database.FlashAvatarEntity).\n"
                  + " Expected:\n" + _infoFlashUserAvatar + "\n"
                  + " Found:\n" + _existingFlashUserAvatar);
        }
        final HashMap<String, TableInfo.Column> _columnsFlashPhoneContact = new HashMap<String, TableInfo.Column>(12);
        // phone_contact_id has key position 1 because it is the table's single INTEGER PRIMARY KEY
        // AUTOINCREMENT column. AUTOINCREMENT itself is not part of the Column description.
        _columnsFlashPhoneContact.put("phone_contact_id", new TableInfo.Column("phone_contact_id", "INTEGER", true, 1));
        _columnsFlashPhoneContact.put("raw_contact_id", new TableInfo.Column("raw_contact_id", "INTEGER", true, 0));
        _columnsFlashPhoneContact.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsFlashPhoneContact.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
        _columnsFlashPhoneContact.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsFlashPhoneContact.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0));
        _columnsFlashPhoneContact.put("is_recommend", new TableInfo.Column("is_recommend", "INTEGER", true, 0));
        _columnsFlashPhoneContact.put("is_star", new TableInfo.Column("is_star", "INTEGER", true, 0));
        _columnsFlashPhoneContact.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0));
        _columnsFlashPhoneContact.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0));
        _columnsFlashPhoneContact.put("last_check_time", new TableInfo.Column("last_check_time", "INTEGER", true, 0));
        _columnsFlashPhoneContact.put("user_status", new TableInfo.Column("user_status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashPhoneContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashPhoneContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashPhoneContact = new TableInfo("flash_phone_contact", _columnsFlashPhoneContact, _foreignKeysFlashPhoneContact, _indicesFlashPhoneContact);
        final TableInfo _existingFlashPhoneContact = TableInfo.read(_db, "flash_phone_contact");
        if (! _infoFlashPhoneContact.equals(_existingFlashPhoneContact)) {
          throw new IllegalStateException("Migration didn't properly handle flash_phone_contact(com.jalvivio.messenger.uikit.impl.database.FlashPhoneContactEntity).\n"
                  + " Expected:\n" + _infoFlashPhoneContact + "\n"
                  + " Found:\n" + _existingFlashPhoneContact);
        }
        final HashMap<String, TableInfo.Column> _columnsBrowseHistory = new HashMap<String, TableInfo.Column>(11);
        _columnsBrowseHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBrowseHistory.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsBrowseHistory.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsBrowseHistory.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsBrowseHistory.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsBrowseHistory.put("cover_mode", new TableInfo.Column("cover_mode", "INTEGER", true, 0));
        _columnsBrowseHistory.put("cover_image_list", new TableInfo.Column("cover_image_list", "TEXT", false, 0));
        _columnsBrowseHistory.put("ad_id", new TableInfo.Column("ad_id", "INTEGER", true, 0));
        _columnsBrowseHistory.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0));
        // item_id is the only column with position 1, which matches PRIMARY KEY(`item_id`) even
        // though it appears near the end of the column list.
        _columnsBrowseHistory.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1));
        _columnsBrowseHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrowseHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrowseHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrowseHistory = new TableInfo("browse_history", _columnsBrowseHistory, _foreignKeysBrowseHistory, _indicesBrowseHistory);
        final TableInfo _existingBrowseHistory = TableInfo.read(_db, "browse_history");
        if (! _infoBrowseHistory.equals(_existingBrowseHistory)) {
          throw new IllegalStateException("Migration didn't properly handle browse_history(com.jalvivio.messenger.uikit.impl.database.BrowseHistoryEntity).\n"
                  + " Expected:\n" + _infoBrowseHistory + "\n"
                  + " Found:\n" + _existingBrowseHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsFlashMessageDraft = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 encode the order of the composite key: sessionType first, account
        // second, as in PRIMARY KEY(`sessionType`, `account`). Listing them as 2 and 1 would
        // describe a different key and fail the comparison.
        _columnsFlashMessageDraft.put("sessionType", new TableInfo.Column("sessionType", "INTEGER", true, 1));
        _columnsFlashMessageDraft.put("account", new TableInfo.Column("account", "TEXT", true, 2));
        _columnsFlashMessageDraft.put("draft", new TableInfo.Column("draft", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashMessageDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashMessageDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashMessageDraft = new TableInfo("flash_message_draft", _columnsFlashMessageDraft, _foreignKeysFlashMessageDraft, _indicesFlashMessageDraft);
        final TableInfo _existingFlashMessageDraft = TableInfo.read(_db, "flash_message_draft");
        if (! _infoFlashMessageDraft.equals(_existingFlashMessageDraft)) {
          throw new IllegalStateException("Migration didn't properly handle flash_message_draft(com.jalvivio.messenger.uikit.impl.database.FlashMessageDraftEntity).\n"
                  + " Expected:\n" + _infoFlashMessageDraft + "\n"
                  + " Found:\n" + _existingFlashMessageDraft);
        }
        final HashMap<String, TableInfo.Column> _columnsNimSystemMsg = new HashMap<String, TableInfo.Column>(11);
        // Same autoincrement id pattern as the other message tables. from_account, target_id and
        // user_account are NOT NULL text, so their flags are true.
        _columnsNimSystemMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNimSystemMsg.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0));
        _columnsNimSystemMsg.put("from_account", new TableInfo.Column("from_account", "TEXT", true, 0));
        _columnsNimSystemMsg.put("target_id", new TableInfo.Column("target_id", "TEXT", true, 0));
        _columnsNimSystemMsg.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsNimSystemMsg.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsNimSystemMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsNimSystemMsg.put("attach", new TableInfo.Column("attach", "TEXT", false, 0));
        _columnsNimSystemMsg.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsNimSystemMsg.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0));
        _columnsNimSystemMsg.put("user_account", new TableInfo.Column("user_account", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNimSystemMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNimSystemMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNimSystemMsg = new TableInfo("nim_system_msg", _columnsNimSystemMsg, _foreignKeysNimSystemMsg, _indicesNimSystemMsg);
        final TableInfo _existingNimSystemMsg = TableInfo.read(_db, "nim_system_msg");
        if (! _infoNimSystemMsg.equals(_existingNimSystemMsg)) {
          throw new IllegalStateException("Migration didn't properly handle nim_system_msg(com.jalvivio.messenger.uikit.impl.database.SystemMessageEntity).\n"
                  + " Expected:\n" + _infoNimSystemMsg + "\n"
                  + " Found:\n" + _existingNimSystemMsg);
        }
        final HashMap<String, TableInfo.Column> _columnsFlashRedPacketInfo = new HashMap<String, TableInfo.Column>(10);
        _columnsFlashRedPacketInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFlashRedPacketInfo.put("packetInfoId", new TableInfo.Column("packetInfoId", "TEXT", false, 0));
        _columnsFlashRedPacketInfo.put("packetMessage", new TableInfo.Column("packetMessage", "TEXT", false, 0));
        _columnsFlashRedPacketInfo.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsFlashRedPacketInfo.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0));
        _columnsFlashRedPacketInfo.put("receiverId", new TableInfo.Column("receiverId", "TEXT", false, 0));
        // notNull is false only for time, matching the DDL column declared without NOT NULL.
        // Adding NOT NULL there would require flipping this flag too.
        _columnsFlashRedPacketInfo.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        _columnsFlashRedPacketInfo.put("opened", new TableInfo.Column("opened", "INTEGER", true, 0));
        _columnsFlashRedPacketInfo.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0));
        _columnsFlashRedPacketInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashRedPacketInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashRedPacketInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashRedPacketInfo = new TableInfo("flash_red_packet_info", _columnsFlashRedPacketInfo, _foreignKeysFlashRedPacketInfo, _indicesFlashRedPacketInfo);
        final TableInfo _existingFlashRedPacketInfo = TableInfo.read(_db, "flash_red_packet_info");
        if (! _infoFlashRedPacketInfo.equals(_existingFlashRedPacketInfo)) {
          throw new IllegalStateException("Migration didn't properly handle flash_red_packet_info(com.jalvivio.messenger.uikit.impl.database.RedPacketInfo).\n"
                  + " Expected:\n" + _infoFlashRedPacketInfo + "\n"
                  + " Found:\n" + _existingFlashRedPacketInfo);
        }
        // Fourteen columns plus one index. The capacity and the number of put calls both equal the
        // DDL's column count.
        final HashMap<String, TableInfo.Column> _columnsFlashRedPacketInfoV2 = new HashMap<String, TableInfo.Column>(14);
        _columnsFlashRedPacketInfoV2.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFlashRedPacketInfoV2.put("redPacketId", new TableInfo.Column("redPacketId", "TEXT", false, 0));
        _columnsFlashRedPacketInfoV2.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsFlashRedPacketInfoV2.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsFlashRedPacketInfoV2.put("receivedCount", new TableInfo.Column("receivedCount", "INTEGER", true, 0));
        _columnsFlashRedPacketInfoV2.put("receivedAmount", new TableInfo.Column("receivedAmount", "TEXT", false, 0));
        _columnsFlashRedPacketInfoV2.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsFlashRedPacketInfoV2.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0));
        _columnsFlashRedPacketInfoV2.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsFlashRedPacketInfoV2.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsFlashRedPacketInfoV2.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0));
        _columnsFlashRedPacketInfoV2.put("isReceived", new TableInfo.Column("isReceived", "INTEGER", true, 0));
        _columnsFlashRedPacketInfoV2.put("grabAmount", new TableInfo.Column("grabAmount", "TEXT", false, 0));
        _columnsFlashRedPacketInfoV2.put("redPacketType", new TableInfo.Column("redPacketType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashRedPacketInfoV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashRedPacketInfoV2 = new HashSet<TableInfo.Index>(1);
        // Expected index matching the CREATE INDEX on redPacketId for the v2 table: same name,
        // non-unique, single column.
        _indicesFlashRedPacketInfoV2.add(new TableInfo.Index("index_red_packet_info_v2", false, Arrays.asList("redPacketId")));
        final TableInfo _infoFlashRedPacketInfoV2 = new TableInfo("flash_red_packet_info_v2", _columnsFlashRedPacketInfoV2, _foreignKeysFlashRedPacketInfoV2, _indicesFlashRedPacketInfoV2);
        final TableInfo _existingFlashRedPacketInfoV2 = TableInfo.read(_db, "flash_red_packet_info_v2");
        if (! _infoFlashRedPacketInfoV2.equals(_existingFlashRedPacketInfoV2)) {
          throw new IllegalStateException("Migration didn't properly handle flash_red_packet_info_v2(com.jalvivio.messenger.uikit.impl.database.RedPacketInfoV2).\n"
                  + " Expected:\n" + _infoFlashRedPacketInfoV2 + "\n"
                  + " Found:\n" + _existingFlashRedPacketInfoV2);
        }
        final HashMap<String, TableInfo.Column> _columnsNimTodoMsg = new HashMap<String, TableInfo.Column>(16);
        _columnsNimTodoMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNimTodoMsg.put("postone_id", new TableInfo.Column("postone_id", "INTEGER", true, 0));
        _columnsNimTodoMsg.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsNimTodoMsg.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0));
        _columnsNimTodoMsg.put("session_type", new TableInfo.Column("session_type", "INTEGER", true, 0));
        _columnsNimTodoMsg.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0));
        _columnsNimTodoMsg.put("postpone_time", new TableInfo.Column("postpone_time", "INTEGER", true, 0));
        _columnsNimTodoMsg.put("delete_status", new TableInfo.Column("delete_status", "INTEGER", true, 0));
        _columnsNimTodoMsg.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsNimTodoMsg.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsNimTodoMsg.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0));
        _columnsNimTodoMsg.put("isWithdrew", new TableInfo.Column("isWithdrew", "INTEGER", true, 0));
        // BLOB affinity with notNull false, because message_binary has no NOT NULL in the DDL.
        _columnsNimTodoMsg.put("message_binary", new TableInfo.Column("message_binary", "BLOB", false, 0));
        _columnsNimTodoMsg.put("data1", new TableInfo.Column("data1", "TEXT", false, 0));
        _columnsNimTodoMsg.put("fromAccount", new TableInfo.Column("fromAccount", "TEXT", false, 0));
        _columnsNimTodoMsg.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNimTodoMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNimTodoMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNimTodoMsg = new TableInfo("nim_todo_msg", _columnsNimTodoMsg, _foreignKeysNimTodoMsg, _indicesNimTodoMsg);
        final TableInfo _existingNimTodoMsg = TableInfo.read(_db, "nim_todo_msg");
        if (! _infoNimTodoMsg.equals(_existingNimTodoMsg)) {
          throw new IllegalStateException("Migration didn't properly handle nim_todo_msg(com.jalvivio.messenger.uikit.impl.database.TodoMessageEntity).\n"
                  + " Expected:\n" + _infoNimTodoMsg + "\n"
                  + " Found:\n" + _existingNimTodoMsg);
        }
        final HashMap<String, TableInfo.Column> _columnsFlashRedPacketReceived = new HashMap<String, TableInfo.Column>(3);
        _columnsFlashRedPacketReceived.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFlashRedPacketReceived.put("redPacketId", new TableInfo.Column("redPacketId", "TEXT", false, 0));
        _columnsFlashRedPacketReceived.put("listJson", new TableInfo.Column("listJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashRedPacketReceived = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashRedPacketReceived = new HashSet<TableInfo.Index>(1);
        // The index on flash_red_packet_received must be declared here too. An upgraded file that
        // lacks it would not match and would fail the open.
        _indicesFlashRedPacketReceived.add(new TableInfo.Index("index_red_packet_received", false, Arrays.asList("redPacketId")));
        final TableInfo _infoFlashRedPacketReceived = new TableInfo("flash_red_packet_received", _columnsFlashRedPacketReceived, _foreignKeysFlashRedPacketReceived, _indicesFlashRedPacketReceived);
        final TableInfo _existingFlashRedPacketReceived = TableInfo.read(_db, "flash_red_packet_received");
        if (! _infoFlashRedPacketReceived.equals(_existingFlashRedPacketReceived)) {
          throw new IllegalStateException("Migration didn't properly handle flash_red_packet_received(com.jalvivio.messenger.uikit.impl.database.RedPacketReceived).\n"
                  + " Expected:\n" + _infoFlashRedPacketReceived + "\n"
                  + " Found:\n" + _existingFlashRedPacketReceived);
        }
        final HashMap<String, TableInfo.Column> _columnsBulletSystemMsg = new HashMap<String, TableInfo.Column>(15);
        _columnsBulletSystemMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBulletSystemMsg.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0));
        _columnsBulletSystemMsg.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsBulletSystemMsg.put("from_account", new TableInfo.Column("from_account", "TEXT", true, 0));
        _columnsBulletSystemMsg.put("friend_level", new TableInfo.Column("friend_level", "INTEGER", true, 0));
        _columnsBulletSystemMsg.put("target_id", new TableInfo.Column("target_id", "TEXT", true, 0));
        _columnsBulletSystemMsg.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsBulletSystemMsg.put("handle_desc", new TableInfo.Column("handle_desc", "TEXT", false, 0));
        _columnsBulletSystemMsg.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsBulletSystemMsg.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsBulletSystemMsg.put("tid", new TableInfo.Column("tid", "TEXT", false, 0));
        _columnsBulletSystemMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsBulletSystemMsg.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsBulletSystemMsg.put("delete_status", new TableInfo.Column("delete_status", "INTEGER", true, 0));
        _columnsBulletSystemMsg.put("already_read", new TableInfo.Column("already_read", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBulletSystemMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBulletSystemMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBulletSystemMsg = new TableInfo("bullet_system_msg", _columnsBulletSystemMsg, _foreignKeysBulletSystemMsg, _indicesBulletSystemMsg);
        final TableInfo _existingBulletSystemMsg = TableInfo.read(_db, "bullet_system_msg");
        if (! _infoBulletSystemMsg.equals(_existingBulletSystemMsg)) {
          throw new IllegalStateException("Migration didn't properly handle bullet_system_msg(com.jalvivio.messenger.uikit.impl.database.BulletSystemMessageEntity).\n"
                  + " Expected:\n" + _infoBulletSystemMsg + "\n"
                  + " Found:\n" + _existingBulletSystemMsg);
        }
        // The widest table, with 31 columns. Every column in the DDL, including rarely used ones,
        // must appear here with its exact spelling.
        final HashMap<String, TableInfo.Column> _columnsFavoriteHistory = new HashMap<String, TableInfo.Column>(31);
        _columnsFavoriteHistory.put("favorite_id", new TableInfo.Column("favorite_id", "INTEGER", true, 1));
        _columnsFavoriteHistory.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("update_at", new TableInfo.Column("update_at", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("delete_status", new TableInfo.Column("delete_status", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("session_type", new TableInfo.Column("session_type", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0));
        _columnsFavoriteHistory.put("create_at", new TableInfo.Column("create_at", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("origin_gid", new TableInfo.Column("origin_gid", "TEXT", false, 0));
        _columnsFavoriteHistory.put("origin_uid", new TableInfo.Column("origin_uid", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsFavoriteHistory.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsFavoriteHistory.put("thumbnai_url", new TableInfo.Column("thumbnai_url", "TEXT", false, 0));
        _columnsFavoriteHistory.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFavoriteHistory.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        // REAL affinity with NOT NULL, as in the DDL, for both coordinate columns.
        _columnsFavoriteHistory.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsFavoriteHistory.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsFavoriteHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFavoriteHistory.put("card_id", new TableInfo.Column("card_id", "TEXT", false, 0));
        _columnsFavoriteHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsFavoriteHistory.put("reply_id", new TableInfo.Column("reply_id", "TEXT", false, 0));
        _columnsFavoriteHistory.put("reply_message", new TableInfo.Column("reply_message", "TEXT", false, 0));
        _columnsFavoriteHistory.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsFavoriteHistory.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0));
        _columnsFavoriteHistory.put("share_from", new TableInfo.Column("share_from", "TEXT", false, 0));
        _columnsFavoriteHistory.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteHistory = new TableInfo("favorite_history", _columnsFavoriteHistory, _foreignKeysFavoriteHistory, _indicesFavoriteHistory);
        final TableInfo _existingFavoriteHistory = TableInfo.read(_db, "favorite_history");
        if (! _infoFavoriteHistory.equals(_existingFavoriteHistory)) {
          throw new IllegalStateException("Migration didn't properly handle favorite_history(com.jalvivio.messenger.uikit.impl.database.FavoriteHistoryEntity).\n"
                  + " Expected:\n" + _infoFavoriteHistory + "\n"
                  + " Found:\n" + _existingFavoriteHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsFlashRedPacketChecker = new HashMap<String, TableInfo.Column>(6);
        _columnsFlashRedPacketChecker.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFlashRedPacketChecker.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0));
        // amount is REAL here, so its Column says REAL, while the red packet info tables use TEXT
        // for amount.
        _columnsFlashRedPacketChecker.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsFlashRedPacketChecker.put("isFirstRedPacket", new TableInfo.Column("isFirstRedPacket", "INTEGER", true, 0));
        _columnsFlashRedPacketChecker.put("isFirstRedPacketForTime", new TableInfo.Column("isFirstRedPacketForTime", "INTEGER", true, 0));
        _columnsFlashRedPacketChecker.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashRedPacketChecker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashRedPacketChecker = new HashSet<TableInfo.Index>(1);
        // Expected non-unique index on account for flash_red_packet_checker.
        _indicesFlashRedPacketChecker.add(new TableInfo.Index("index_red_packet_checker_account", false, Arrays.asList("account")));
        final TableInfo _infoFlashRedPacketChecker = new TableInfo("flash_red_packet_checker", _columnsFlashRedPacketChecker, _foreignKeysFlashRedPacketChecker, _indicesFlashRedPacketChecker);
        final TableInfo _existingFlashRedPacketChecker = TableInfo.read(_db, "flash_red_packet_checker");
        if (! _infoFlashRedPacketChecker.equals(_existingFlashRedPacketChecker)) {
          throw new IllegalStateException("Migration didn't properly handle flash_red_packet_checker(com.jalvivio.messenger.uikit.impl.database.RedPacketCheckerEntity).\n"
                  + " Expected:\n" + _infoFlashRedPacketChecker + "\n"
                  + " Found:\n" + _existingFlashRedPacketChecker);
        }
        // Nine columns, and only time is NOT NULL besides the key. version and type are TEXT here,
        // whereas push_history_entity below declares type as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsPushMessageHistory = new HashMap<String, TableInfo.Column>(9);
        _columnsPushMessageHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPushMessageHistory.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsPushMessageHistory.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPushMessageHistory.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0));
        _columnsPushMessageHistory.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0));
        _columnsPushMessageHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPushMessageHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsPushMessageHistory.put("nextStep", new TableInfo.Column("nextStep", "TEXT", false, 0));
        _columnsPushMessageHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessageHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessageHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessageHistory = new TableInfo("push_message_history", _columnsPushMessageHistory, _foreignKeysPushMessageHistory, _indicesPushMessageHistory);
        final TableInfo _existingPushMessageHistory = TableInfo.read(_db, "push_message_history");
        if (! _infoPushMessageHistory.equals(_existingPushMessageHistory)) {
          throw new IllegalStateException("Migration didn't properly handle push_message_history(com.jalvivio.messenger.uikit.business.push.IMPushMessage).\n"
                  + " Expected:\n" + _infoPushMessageHistory + "\n"
                  + " Found:\n" + _existingPushMessageHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsPushHistoryEntity = new HashMap<String, TableInfo.Column>(6);
        // id has position 1 but, unlike most tables, is not AUTOINCREMENT in the DDL, which the
        // Column description does not record.
        _columnsPushHistoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPushHistoryEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsPushHistoryEntity.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0));
        _columnsPushHistoryEntity.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsPushHistoryEntity.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsPushHistoryEntity.put("message_bodys", new TableInfo.Column("message_bodys", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushHistoryEntity = new TableInfo("push_history_entity", _columnsPushHistoryEntity, _foreignKeysPushHistoryEntity, _indicesPushHistoryEntity);
        final TableInfo _existingPushHistoryEntity = TableInfo.read(_db, "push_history_entity");
        if (! _infoPushHistoryEntity.equals(_existingPushHistoryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle push_history_entity(com.jalvivio.messenger.uikit.business.push.PushHistoryEntity).\n"
                  + " Expected:\n" + _infoPushHistoryEntity + "\n"
                  + " Found:\n" + _existingPushHistoryEntity);
        }
        // Last table checked. If this passes, the whole upgraded schema matches what
        // createAllTables would have built.
        final HashMap<String, TableInfo.Column> _columnsFlashAlipayRegisterEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsFlashAlipayRegisterEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFlashAlipayRegisterEntity.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0));
        _columnsFlashAlipayRegisterEntity.put("fromType", new TableInfo.Column("fromType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashAlipayRegisterEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashAlipayRegisterEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashAlipayRegisterEntity = new TableInfo("flash_alipay_register_entity", _columnsFlashAlipayRegisterEntity, _foreignKeysFlashAlipayRegisterEntity, _indicesFlashAlipayRegisterEntity);
        final TableInfo _existingFlashAlipayRegisterEntity = TableInfo.read(_db, "flash_alipay_register_entity");
        if (! _infoFlashAlipayRegisterEntity.equals(_existingFlashAlipayRegisterEntity)) {
          throw new IllegalStateException("Migration didn't properly handle flash_alipay_register_entity(com.jalvivio.messenger.uikit.impl.database.AlipayRegisterEntity).\n"
                  + " Expected:\n" + _infoFlashAlipayRegisterEntity + "\n"
                  + " Found:\n" + _existingFlashAlipayRegisterEntity);
        }
      }
    }, "fd0ccd5b14764fe57096a2132591533d", "75ced37105cb6d814f8cfd8a57f64224");
    // The database name comes from the Room configuration. RoomOpenHelper is registered as the
    // callback, so create, upgrade and open events from SQLite reach the delegate above through
    // it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory from the configuration builds the concrete helper. Room's builder uses the
    // framework factory unless another one was supplied.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every entity table by name so Room can watch them for changes and notify observers after
   * writes. A table missing from this list would never trigger notifications.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "flash_user_profile","flash_user_avatar","flash_phone_contact","browse_history","flash_message_draft","nim_system_msg","flash_red_packet_info","flash_red_packet_info_v2","nim_todo_msg","flash_red_packet_received","bullet_system_msg","favorite_history","flash_red_packet_checker","push_message_history","push_history_entity","flash_alipay_register_entity");
  }

  /**
   * Empties every table in one transaction; foreign keys are checked only at its end, so the
   * order of the tables does not matter.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless main-thread queries were allowed on
    // the builder, because deleting every row can take a long time.
    super.assertNotMainThread();
    // Getting the writable database may open the file for the first time, which runs the create or
    // upgrade path and onOpen before any DELETE.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database object rather than the raw connection, so Room's
      // own transaction handling, including change tracking, applies to it.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Covers the same sixteen tables as createAllTables. room_master_table is left out, so the
      // identity hash survives and the next open still matches.
      for (String _table : new String[]{"flash_user_profile", "flash_user_avatar", "flash_phone_contact",
          "browse_history", "flash_message_draft", "nim_system_msg", "flash_red_packet_info",
          "flash_red_packet_info_v2", "nim_todo_msg", "flash_red_packet_received", "bullet_system_msg",
          "favorite_history", "flash_red_packet_checker", "push_message_history", "push_history_entity",
          "flash_alipay_register_entity"}) {
        // DELETE keeps the table definitions and indexes, and it does not reset AUTOINCREMENT
        // counters in sqlite_sequence, so new ids continue after the largest ever used. Deleting
        // profiles also cascades to their avatars, since foreign keys were turned on in onOpen.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Marks the transaction for commit. This is reached only if every DELETE succeeded.
      super.setTransactionSuccessful();
    } finally {
      // If any DELETE throws, the success mark is skipped and ending the transaction rolls it
      // back, so every table keeps its rows. The exception still propagates to the caller.
      super.endTransaction();
    }
  }

  /**
   * Double-checked lazy creation. The first null check skips the lock once the DAO exists, and the
   * second check inside synchronized stops two threads that both saw null from each building one.
   * Every getter locks on this database, so they share one monitor.
   */
  @Override
  public BrowseHistoryDao browseHistoryDao() {
    if (userProfileDao != null) {
      return userProfileDao;
    } else {
      synchronized(this) {
        if(userProfileDao == null) {
          // The BrowseHistoryDaoImpl receives this database and is stored in userProfileDao before
          // the lock is released, so later callers on any thread get this same instance.
          userProfileDao = new BrowseHistoryDaoImpl(this);
        }
        return userProfileDao;
      }
    }
  }

  /**
   * Same pattern as browseHistoryDao, using userAvatarDao as its cache.
   */
  @Override
  public RedPacketCheckerDao redPacketCheckerDao() {
    if (userAvatarDao != null) {
      return userAvatarDao;
    } else {
      synchronized(this) {
        if(userAvatarDao == null) {
          // The RedPacketCheckerDao handed out here is a SystemMsgDaoImpl bound to this database.
          // It is built at most once per database object.
          userAvatarDao = new SystemMsgDaoImpl(this);
        }
        return userAvatarDao;
      }
    }
  }

  /**
   * Same pattern, caching in phoneContactDao the FlashAppDao built from RedPacketDaoImpl.
   */
  @Override
  public FlashAppDao flashAppDao() {
    if (phoneContactDao != null) {
      return phoneContactDao;
    } else {
      synchronized(this) {
        if(phoneContactDao == null) {
          phoneContactDao = new RedPacketDaoImpl(this);
        }
        return phoneContactDao;
      }
    }
  }

  @Override
  public TodoMsgDao todoMsgDao() {
    if (todoMsgDao != null) {
      return todoMsgDao;
    } else {
      synchronized(this) {
        if(todoMsgDao == null) {
          todoMsgDao = new TodoMsgDaoImpl(this);
        }
        return todoMsgDao;
      }
    }
  }

  /**
   * Same pattern. The SystemMessageDao returned is a FavoriteHistoryDaoImpl, cached in
   * messageDraftDao.
   */
  @Override
  public SystemMessageDao favoriteHistoryDao() {
    if (messageDraftDao != null) {
      return messageDraftDao;
    } else {
      synchronized(this) {
        if(messageDraftDao == null) {
          messageDraftDao = new FavoriteHistoryDaoImpl(this);
        }
        return messageDraftDao;
      }
    }
  }

  /**
   * Same pattern for the push history DAO. Its implementation class is imported from the push
   * history package and, like the others, receives this database.
   */
  @Override
  public PushHistoryDao getPushHistoryDao() {
    if (pushMessageStore != null) {
      return pushMessageStore;
    } else {
      synchronized(this) {
        if(pushMessageStore == null) {
          pushMessageStore = new PushHistoryDaoImpl(this);
        }
        return pushMessageStore;
      }
    }
  }

  /**
   * Last of the seven getters. It builds an AlipayRegisterDaoImpl once and caches it in
   * redPacketDao.
   */
  @Override
  public AlipayRegisterDao alipayRegisterDao() {
    if (redPacketDao != null) {
      return redPacketDao;
    } else {
      synchronized(this) {
        if(redPacketDao == null) {
          redPacketDao = new AlipayRegisterDaoImpl(this);
        }
        return redPacketDao;
      }
    }
  }
}
