/*
 * Keeps one process-wide Room database for the contact store. The first getDatabase call builds it
 * and names the file after the account passed then. Later calls return that same instance whatever
 * account they pass, until resetDatabase closes and clears it. Opening an older file runs the two
 * registered migrations, each executing one statement supplied by UserEntity.
 */
package com.jalvivio.messenger.contact.databases;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.contact.databases.user.UserEntity;

public class ContactDatabaseHelper {

    /**
     * Read and written only inside the synchronized static methods, so building and resetting
     * never interleave.
     */
    private static volatile FlashAppContactDatabase instance;

    private static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(UserEntity.getAddSendInviteSMSColumnSQL());
        }
    };

    private static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(UserEntity.getAddUserIdColumnSQL());
        }
    };

    public synchronized static FlashAppContactDatabase getDatabase(String userName) {
        if (instance == null) {
            if (TextUtils.isEmpty(userName)) {
                FlashimLog.logDebug("lib.contact", "获取数据库实例account为空，请检查代码");
            }
            // For example, "alice" gives "flashim_user_alice.db"; a null account still formats, as
            // "flashim_user_null.db", after the debug log above.
            String curUserDBName = String.format("flashim_user_%s.db", userName);
            // Room runs the registered migrations in order for an older file, so a version 1 file
            // gets MIGRATION_1_2 and then MIGRATION_2_3.
            instance = Room.databaseBuilder(AppContextHolder.getAPPContext(), FlashAppContactDatabase.class, curUserDBName)
                    .addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3).build();
        }
        return instance;
    }

    /**
     * Closes the open database, if any, and clears the reference. The next getDatabase call builds a new instance from the account
     * name it is given.
     */
    public static synchronized void resetDatabase() {
        FlashimLog.logError("lib.contact", "FlashAppContactDBHelper reset DB");
        if (instance != null) {
            instance.close();
        }
        instance = null;
    }
}
