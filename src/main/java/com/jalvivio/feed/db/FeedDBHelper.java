/*
 * Stores one reading position per page address in a single SQLite table keyed by url. getInstance
 * builds the one shared helper lazily from the application context. queryUrlReadingPosition looks
 * up a url, and updateFeedUrlReadingPosition writes one, replacing any earlier row for the same
 * url.
 */
package com.jalvivio.feed.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvivio.libcommonutil.AppContextHolder;

/**
 * Remembers, per page address, where the reader left a news page, so that reopening it scrolls
 * back there.
 */
public class FeedDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "feed.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "feed_url_reading";

    private static FeedDBHelper instance;

    public static synchronized FeedDBHelper getInstance() {
        if (instance == null) {
            instance = new FeedDBHelper(AppContextHolder.getAPPContext());
        }
        return instance;
    }

    private FeedDBHelper(Context context) {
        // Passing the application context keeps the long-lived singleton from holding on to an
        // activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The url PRIMARY KEY is what lets the CONFLICT_REPLACE insert overwrite a page's earlier
        // position instead of adding a second row.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, reading_pos INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The saved position of the page, or null. */
    public FeedUrlReadingBean queryUrlReadingPosition(String url) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"reading_pos"},
                "url = ?", new String[]{url}, null, null, null)) {
            // The primary key allows at most one matching row, so reading the first row is enough.
            // An unknown url gives no row, and the method returns null.
            return cursor.moveToFirst() ? new FeedUrlReadingBean(url, cursor.getInt(0)) : null;
        }
    }

    public void updateFeedUrlReadingPosition(FeedUrlReadingBean bean) {
        ContentValues values = new ContentValues();
        values.put("url", bean.getUrl());
        values.put("reading_pos", bean.getReadingPos());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
