/*
 * Opens the per-account SQLite database behind ExpressionDatabase and creates or upgrades its
 * schema at version 2. The file name comes from the account current when the helper is
 * constructed. After ExpressionDatabase.release, a new helper can therefore open a different file.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.jalvivio.messenger.uikit.app.AppContextHolder;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.PrefsStore;

public class ExpressionDbHelper extends SQLiteOpenHelper {

    public ExpressionDbHelper(Context context) {
        super(context, getDatabaseNameWithAccount(), null, 2);
    }

    /**
     * With an account abc the file is expressions_abc.db; with no account it falls back to
     * expressions.db.
     */
    private static String getDatabaseNameWithAccount() {
        String account = AppContextHolder.getAccount();
        if (account != null) {
            return "expressions_" + account + ".db";
        } else {
            return "expressions.db";
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the package table, both emoji tables and package_states inside one transaction,
        // so a failure part way rolls back all of them.
        try {
            db.beginTransaction();
            db.execSQL(
                    "CREATE TABLE package("
                            + BaseColumns._ID + " TEXT PRIMARY KEY,"
                            + "name TEXT,"
                            + "description TEXT,"
                            + "author TEXT,"
                            + "count INTEGER,"
                            + "size TEXT,"
                            + "sort INTEGER,"
                            + "status INTEGER,"
                            + "created_at INTEGER,"
                            + "updated_at INTEGER"
                            + ")");
            createEmojiTable("expression", db);
            createEmojiTable("favorite_expression", db);
            createPackageStatesTable(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Used for both expression and favorite_expression, so both tables share the column layout
     * EmojiDbMapper reads. New databases get download_times here, while version 1 databases get it
     * through onUpgrade.
     */
    private void createEmojiTable(String name, SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE " + name + " ("
                        + BaseColumns._ID + " TEXT PRIMARY KEY,"
                        + "pack_id TEXT NOT NULL,"
                        + "name TEXT,"
                        + "description TEXT,"
                        + "author TEXT,"
                        + "size TEXT,"
                        + "width TEXT,"
                        + "height TEXT,"
                        + "thumbnail_url TEXT,"
                        + "url TEXT,"
                        + "sort INTEGER,"
                        + "status INTEGER,"
                        + "created_at INTEGER,"
                        + "updated_at INTEGER,"
                        + "file_type INTEGER,"
                        + "download_times INTEGER"
                        + ")");
    }

    /**
     * Needed only for databases created at version 1.
     */
    private void addDownloadTimesColumn(String table, SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN download_times INTEGER");
    }

    private void createPackageStatesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE package_states ("
                + "pack_id TEXT PRIMARY KEY,"
                + "downloaded BOOLEAN "
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 runs a migration: it adds the counter column to both emoji
        // tables and removes the stored expression_version preference. Any other old version runs
        // no migration.
        if (oldVersion == 1) {
            addDownloadTimesColumn("expression", db);
            addDownloadTimesColumn("favorite_expression", db);
            PrefsStore store = PrefsStore.getInstance(AppContext.getContext());
            store.remove("expression_version");
        }
    }
}
