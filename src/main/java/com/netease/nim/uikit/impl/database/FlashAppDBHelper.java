/*
 * Keeps one process-wide FlashAppDatabase, built lazily on an account-named file and dropped by
 * reset. Migrations from version 1 through 7 are registered so Room can raise an older file one
 * step at a time. Each step runs the DDL for the tables or indexes added at that version.
 * getInstance does not call a builder build method. It checks builder fields itself, assembles a
 * DatabaseConfiguration and initializes the generated implementation directly. Both public methods
 * are synchronized on the class, so building and resetting cannot interleave.
 */
package com.netease.nim.uikit.impl.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.netease.nim.uikit.api.NimUIKit;
import smartisan.cloud.im.log.ImLogger;

public class FlashAppDBHelper {
    private static final String TAG = "FlashAppDBHelper";
    /**
     * Non-null from the first successful getInstance until reset. Later calls return this same
     * instance whatever account they pass.
     */
    private static FlashAppDatabase mInstance;

    private static Migration migration_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(@NonNull SupportSQLiteDatabase database) {
            // Creates the phone-contact table using FlashPhoneContactEntity.getOldCreateSQL. The
            // 3-to-4 step then runs further SQL from the same entity.
            database.execSQL(FlashPhoneContactEntity.getOldCreateSQL());
        }
    };

    private static Migration migration_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(@NonNull SupportSQLiteDatabase database) {
            // Adds the browse_history table from BrowseHistoryEntity's definition.
            database.execSQL(BrowseHistoryEntity.getCreateSQL());
        }
    };

    private static Migration migration_3_4 = new Migration(3, 4) {
        @Override
        public final void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(FlashPhoneContactEntity.getAlertFriendColunmSQL());
        }
    };

    private static Migration migration_4_5 = new Migration(4, 5) {
        @Override
        public final void migrate(@NonNull SupportSQLiteDatabase database) {
            ImLogger.log(TAG, "migration_4_5");
            database.execSQL("CREATE INDEX index_flash_avatar_accid ON flash_avatar(accid)");
            database.execSQL(FlashMessageDraftEntity.getCreateSQL());
        }
    };

    private static Migration migration_5_6 = new Migration(5, 6) {
        @Override
        public final void migrate(@NonNull SupportSQLiteDatabase database) {
            ImLogger.log(TAG, "migration_5_6");
            // Runs FlashPhoneContactEntity.getCreateSQL, the current phone-contact definition.
            database.execSQL(FlashPhoneContactEntity.getCreateSQL());
        }
    };

    private static Migration migration_6_7 = new Migration(6, 7) {
        @Override
        public final void migrate(@NonNull SupportSQLiteDatabase database) {
            ImLogger.log(TAG, "migration_6_7");
            // Adds the user base profile and avatar tables, then indexes the avatar table on
            // accid.
            database.execSQL(FlashUserBaseProfileEntity.getCreateSQL());
            database.execSQL(FlashAvatarEntity.getCreateSQL());
            database.execSQL("CREATE INDEX index_flash_user_avatar_accid ON flash_user_avatar(accid)");
        }
    };

    public synchronized static FlashAppDatabase getInstance(String account) {
        if (mInstance == null) {
            // One file per account: account "abc" gives flashim_abc.db, and a null account gives
            // flashim_null.db.
            final String dbName = String.format("flashim_%s.db", account);
            RoomDatabase.Builder<FlashAppDatabase> builder;
            Context context = NimUIKit.getContext();
            Class<FlashAppDatabase> klass = FlashAppDatabase.class;
            if (dbName != null && dbName.trim().length() != 0) {
                builder = new RoomDatabase.Builder(context,klass, dbName);
                // Room chains migrations by their start and end versions. A file at version 3
                // opened at version 7 runs 3-4, 4-5, 5-6 and 6-7 in that order.
                builder.addMigrations(migration_1_2,
                        migration_2_3,
                        migration_3_4,
                        migration_4_5,
                        migration_5_6,
                        migration_6_7);
                // Every failure path throws before mInstance is assigned, so mInstance stays null
                // and the next call tries again.
                if (builder.c == null) {
                    throw new IllegalArgumentException("Cannot provide null context for the database.");
                } else if (builder.a == null) {
                    throw new IllegalArgumentException("Must provide an abstract class that extends RoomDatabase");
                } else {
                    if (builder.e == null) {
                        // When the builder has no factory set, a FrameworkSQLiteOpenHelperFactory
                        // is used.
                        builder.e = new FrameworkSQLiteOpenHelperFactory();
                    }

                    DatabaseConfiguration configuration = new DatabaseConfiguration(builder.c, builder.b, builder.e, builder.h, builder.d, builder.f, builder.g);
                    // Room loads by reflection the class named after FlashAppDatabase with the
                    // _Impl suffix.
                    RoomDatabase database = (RoomDatabase) Room.getGeneratedImplementation(builder.a, "_Impl");
                    // init runs before the instance is stored, so no caller can get a database
                    // that has not been configured.
                    database.init(configuration);
                    mInstance = (FlashAppDatabase) database;
                }
            } else {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
        }
        return mInstance;
    }

    /**
     * Closes the cached database and drops the reference. The next getInstance call builds a
     * fresh database, for example for another account.
     */
    public synchronized static void reset() {
        ImLogger.log(TAG, "reset DB");
        if (mInstance != null) {
            // Closes the open database. The reference is then cleared whether or not an instance
            // existed.
            mInstance.close();
        }
        mInstance = null;
    }

}
