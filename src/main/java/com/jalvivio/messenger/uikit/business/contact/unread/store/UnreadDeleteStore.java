/*
 * Keeps one record per account in a local SQLite table (account, extra id, extra, time) behind a
 * single lazily built SQLiteOpenHelper. init must run before any other call, since every query
 * goes through db(), which throws without a helper. close shuts the database but keeps the helper,
 * so a later call opens it again. release also drops the helper, so init has to run once more.
 */
package com.jalvivio.messenger.uikit.business.contact.unread.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvivio.messenger.uikit.business.contact.ContactStore;

/**
 * The contacts whose unread marks the user deleted, in a small SQLite table (account, extra id,
 * extra value, time): updateExtra records one, deleteByAccount forgets it again (as opening the
 * chat does), getAllDeleted lists them.
 */
public class UnreadDeleteStore extends ContactStore {
    private static final String DB_NAME = "unread_delete.db";
    private static final String TABLE = "unread_delete";

    private SQLiteOpenHelper helper;

    public UnreadDeleteStore() {
    }

    @Override
    public synchronized void init(Context context) {
        // A second init is ignored, so one helper serves every caller; release clears it and
        // allows a fresh init.
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Account is the primary key, so each account has at most one row, and
                // updateExtra's replace overwrites the old one.
                db.execSQL("CREATE TABLE " + TABLE + " (account TEXT PRIMARY KEY, extra_id TEXT, extra TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private SQLiteDatabase db() {
        if (helper == null) {
            throw new IllegalStateException("init() first");
        }
        return helper.getWritableDatabase();
    }

    @Override
    public synchronized void release() {
        close();
        helper = null;
    }

    @Override
    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
    }

    @Override
    public void clearDeleted() {
        db().delete(TABLE, null, null);
    }

    @Override
    public void deleteByAccount(String account) {
        db().delete(TABLE, "account = ?", new String[]{account});
    }

    @Override
    public Cursor getAllDeleted() {
        // Newest first by the stored time; the caller owns the returned cursor and must close it.
        return db().query(TABLE, null, null, null, null, null, "time DESC");
    }

    @Override
    public void updateExtra(String account, String extraId, Object extra) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("extra_id", extraId);
        // Any object is stored as its String.valueOf text, so reading it back gives a string, not
        // the original type.
        values.put("extra", extra == null ? null : String.valueOf(extra));
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE turns a second call for the same account into an update of extra id,
        // extra and time.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
