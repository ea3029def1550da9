/*
 * Keeps one process-wide Room database instance and the chain of migrations that upgrades it. The
 * instance is opened lazily for the account passed on the first call and named
 * flashim_<account>.db. The registered migrations upgrade schema versions 1 through 22 one step at
 * a time, each running raw SQL from an entity class's static create, index or alter builder.
 * getDatabase and reset are both synchronized on the class, so they cannot interleave. reset
 * closes and drops the instance, so the next getDatabase call opens a file for whatever account it
 * is given, and it also resets the contact database.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.contact.databases.ContactDatabaseHelper;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.push.PushHistoryEntity;
import com.jalvivio.messenger.uikit.business.push.PushHistoryEntity2;

/**
 * 数据库的总帮助类
 *
 */

public class FlashAppDatabaseHelper {

    /**
     * The single cached instance shared by all callers; null until the first getDatabase call and
     * again after reset.
     */
    private static volatile FlashAppDatabase database;

    /**
     * The account matters only on the first call after class load or reset; later calls return the
     * cached instance whatever account they pass. For example, getDatabase("a") followed by
     * getDatabase("b") returns flashim_a.db both times, so switching accounts needs reset first.
     */
    public static synchronized FlashAppDatabase getDatabase(String account) {
        if (database == null) {
            // An empty or null account is only logged, not rejected, and the name is still built
            // from it; for example, a null account formats to flashim_null.db.
            if (TextUtils.isEmpty(account)) {
                FlashimLog.error("FlashAppDBHelper", "获取数据库实例account为空，请检查代码");
            }
            String dbName = String.format("flashim_%s.db", account);
            // Room runs, in order, each migration on the path from the file's stored version to
            // the version declared for FlashAppDatabase. Every step from 1 to 22 is listed here,
            // and a new schema version needs its own Migration added to this list, or Room cannot
            // open files that need the upgrade.
            database = Room.databaseBuilder(AppContextHolder.getContext(), FlashAppDatabase.class,
                    dbName).addMigrations(migration1To2, migration2To3, migration3To4, migration4To5, migration5To6,
                    migration6To7, migration7To8, migration8To9, migration9To10, migration10To11,
                    migration11To12, migration12To13, migration13To14, migration14To15, migration15To16,
                    migration16To17, migration17To18, migration18To19, migration19To20, migration20To21, migration21To22).build();
        }
        return database;
    }

    /**
     * Closes the current instance, if any, before clearing the field, so a later getDatabase
     * builds a new one instead of returning a closed database. It then resets the contact database
     * when ContactDatabaseHelper returns an instance for the current account.
     */
    public static synchronized void reset() {
        FlashimLog.info("FlashAppDBHelper", "reset DB");
        if (database != null) {
            database.close();
        }
        database = null;
        if (ContactDatabaseHelper.getDatabase(AppContextHolder.getAccount()) != null) {
            ContactDatabaseHelper.resetDatabase();
        }
    }

    // 手机号码表从1到2，update
    private static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Creates phone_contact only if it is absent, so a table already present at version 1
            // is left as it was.
            database.execSQL(PhoneContactEntity.getOldCreateSQL());
        }
    };

    // 建立浏览记录库
    private static Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(BrowseHistory.getCreateSQL());
        }
    };

    private static Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Alters the old phone_contact table; the newer flash_phone_contact table comes later,
            // in the 5-to-6 step.
            database.execSQL(PhoneContactEntity.getAlertFriendColunmSQL());
        }
    };

    private static Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_4_5");

            // Assumes flash_avatar already exists at this version; the index must not exist yet,
            // since the statement has no IF NOT EXISTS.
            database.execSQL("CREATE INDEX index_flash_avatar_accid ON flash_avatar(accid)");
            database.execSQL(FlashMessageDraftEntity.getCreateSQL());
        }
    };

    private static Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_5_6");

            // Creates flash_phone_contact, which the 10-to-11 and 11-to-12 steps later alter, so
            // it must exist before them.
            database.execSQL(PhoneContactEntity.getCreateSQL());
        }
    };

    private static Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_6_7");

            // The profile table is created first so that the table named by flash_user_avatar's
            // foreign key exists, and the accid index comes after its table.
            database.execSQL(FlashUserProfileEntity.getCreateSQL());
            database.execSQL(FlashUserAvatarEntity.getCreateSQL());
            database.execSQL("CREATE INDEX index_flash_user_avatar_accid ON flash_user_avatar(accid)");
        }
    };

    private static Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_7_8");

            database.execSQL(SystemMessage2.getCreateSQL());
        }
    };

    private static Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_8_9");

            database.execSQL(RedPacketInfo.getCreateSQL());
        }
    };

    private static Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_9_10");

            database.execSQL(TodoMessage.getCreateSQL());
        }
    };

    private static Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_10_11");

            database.execSQL(PhoneContactEntity.getAlterCheckTimeSQL());
        }
    };

    private static Migration migration11To12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_11_12");

            database.execSQL(PhoneContactEntity.getAlterUserStatusSQL());
        }
    };

    private static Migration migration12To13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_12_13");

            // Each index statement in this and the later table-plus-index steps follows the
            // create, since the index needs its table.
            database.execSQL(RedPacketInfoV2.getCreateSQL());
            database.execSQL(RedPacketInfoV2.getCreateIndexSQL());
        }
    };

    private static Migration migration13To14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_13_14");

            database.execSQL(RedPacketReceived.getCreateSQL());
            database.execSQL(RedPacketReceived.getCreateIndexSQL());
        }
    };

    private static Migration migration14To15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_14_15");

            database.execSQL(SystemMessageRecord.getCreateSQL());
        }
    };

    private static Migration migration15To16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_15_16");

            database.execSQL(FavoriteHistoryEntity.getCreateSQL());
        }
    };

    private static Migration migration16To17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_16_17");

            // execSQL runs a single statement, so each alter string is executed separately, in
            // array order.
            String[] sql = TodoMessage.getAlterSQL();
            for (String statement : sql) {
                database.execSQL(statement);
            }
        }
    };

    private static Migration migration17To18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_17_18");

            database.execSQL(RedPacketCheckerEntity.getCreateSQL());
            database.execSQL(RedPacketCheckerEntity.getCreateIndexSQL());
        }
    };


    private static Migration migration18To19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_18_19");

            // Alters the table created in the 15-to-16 step, which is why that step must come
            // earlier in the chain.
            String[] sql = FavoriteHistoryEntity.getAlterSQL();
            for (String statement : sql) {
                database.execSQL(statement);
            }
        }
    };

    private static Migration migration19To20 = new Migration(19, 20) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_19_20");

            database.execSQL(PushHistoryEntity2.getCreateSQL());
            database.execSQL(PushHistoryEntity.getCreateSQL());
        }
    };


    private static Migration migration20To21 = new Migration(20, 21) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_20_21");

            database.execSQL(AlipayRegisterEntity.getCreateSQL());
        }
    };

    private static Migration migration21To22 = new Migration(21, 22) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            FlashimLog.info("FlashAppDBHelper", "migration_21_22");

            // Unlike the other alter steps, SystemMessageRecord.getAlterSQL is run as one string,
            // so it must hold a single statement.
            database.execSQL(SystemMessageRecord.getAlterSQL());
        }
    };


}
