/*
 * Stores emoji records, favorites, pack lists and per-pack download flags in a per-account SQLite
 * database. It also counts how often a stored emoji file was deleted after a Glide load from the
 * disk-cache data source failed. It is a lazily created singleton: init must run first, because
 * the database field is opened from appContext when the instance is built. release closes the
 * database, so the next getInstance opens the one for whichever account is current. Queries and
 * writes run on the caller's thread, while failures passed to onLoadFailed are handled on a
 * private HandlerThread.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.BaseColumns;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiStatus;
import com.jalvivio.emoji.PackInfo;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressionDatabase {
    /**
     * Set by init. It must be non-null before the first getInstance, because the db field
     * initializer uses it.
     */
    private static Context appContext;

    private static ExpressionDatabase instance;

    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    /**
     * Field initializers run before the constructor body, so the database is already open when the
     * worker thread starts.
     */
    private SQLiteDatabase db = (new ExpressionDbHelper(appContext)).getWritableDatabase();
    /**
     * Held only in memory; getPresetPackages returns null until setPresetPackages is called.
     */
    private PresetHolder presets = new PresetHolder();
    private Handler handler = null;
    /**
     * Runs on the worker thread. Message 1 carries the EmojiLoadKey of a failed load, which
     * onLoadFailed posts.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handleKey((EmojiLoadKey) msg.obj);
                    break;
            }
            return false;
        }
    };

    /**
     * Double-checked creation under the class lock, so concurrent first callers build a single
     * instance.
     */
    public static ExpressionDatabase getInstance() {
        if (instance == null) {
            synchronized (ExpressionDatabase.class) {
                if (instance == null) {
                    instance = new ExpressionDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * After this, the next getInstance opens a new instance, which may be for a different account.
     * Failures still queued on the background thread are dropped with it, before the database
     * closes.
     */
    public static void release() {
        if (instance != null) {
            instance.handler.getLooper().quit();
            if (instance.db.isOpen()) {
                instance.db.close();
            }
            instance = null;
        }
    }

    public ExpressionDatabase() {
        // Each instance owns its own worker thread, and release quits that thread's looper.
        HandlerThread thread = new HandlerThread("expressionDatabase");
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
    }

    /**
     * Looks the emoji up in the expression table first, then in favorite_expression; if neither
     * has it, nothing happens. For the kind of file that failed, it deletes the stored file while
     * fewer than three deletions are counted. It writes the incremented count back only when the
     * delete reports success. After three deletions of the original or of the thumbnail, later
     * failures of that kind leave both the file and the counter alone.
     */
    private void handleKey(EmojiLoadKey key) {
        String emojiId = key.getEmojiProto().getEmojiId();
        String table = "expression";
        int result = queryCount(table, emojiId);
        if (result < 0) {
            table = "favorite_expression";
            result = queryCount(table, emojiId);
        }

        if (result >= 0) {
            boolean removed = false;
            // 低字节位记录原图下载次数，高字节位记录缩率图下载次数
            int orgCount = result & 0xFF;
            int thCount = (result & 0xFF0000) >>> 16;

            if (key.isOriginal()) {
                if (orgCount < 3) {
                    removed = ExpressionFileStore.getInstance().deleteEmoji(key);
                }
                orgCount++;
            } else {
                if (thCount < 3) {
                    removed = ExpressionFileStore.getInstance().deleteEmoji(key);
                }
                thCount++;
            }
            if (removed) {
                int combined = thCount << 16 | orgCount;
                updateDownloadTimes(table, emojiId, combined);
            }
        }
    }

    /**
     * CONFLICT_REPLACE makes this an upsert keyed on _ID, so inserting an emoji that already
     * exists overwrites its row.
     */
    public void insertEmoji(EmojiInfo emoji) {
        ContentValues values = EmojiDbMapper.toValues(emoji);
        db.beginTransaction();
        try {
            db.insertWithOnConflict("expression", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Matches the row by emoji id and changes nothing if no such row exists; the id itself is not
     * among the values.
     */
    public void updateEmoji(EmojiInfo emoji) {
        ContentValues values = EmojiDbMapper.toValues(emoji, false);
        db.beginTransaction();
        try {
            db.update("expression", values, BaseColumns._ID + "=?",
                    new String[] { emoji.getEmojiId() });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same upsert as insertEmoji, against the favorite_expression table.
     */
    public void insertFavorite(EmojiInfo emoji) {
        ContentValues values = EmojiDbMapper.toValues(emoji);
        db.beginTransaction();
        try {
            db.insertWithOnConflict("favorite_expression", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateFavorite(EmojiInfo emoji) {
        ContentValues values = EmojiDbMapper.toValues(emoji, false);
        db.beginTransaction();
        try {
            db.update("favorite_expression", values, BaseColumns._ID + "=?",
                    new String[] { emoji.getEmojiId() });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the stored download_times of the row with that id, or -1 when no row matches.
     * handleKey uses -1 to tell a missing row from a zero count.
     */
    private int queryCount(String table, String emojiId) {
        Cursor cursor = db.query(table, EmojiDbMapper.EmojiColumns.PROJECTION,
                BaseColumns._ID + "=?",
                new String[] { emojiId }, null, null,
                null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndex("download_times"));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Overwrites the whole packed counter and returns the number of rows changed.
     */
    private int updateDownloadTimes(String table, String emojiId, int downloadTimes) {
        ContentValues values = new ContentValues();
        values.put("download_times", downloadTimes);
        return db.update(table, values, BaseColumns._ID + "=?", new String[] { emojiId });
    }

    public void removeFavorite(EmojiInfo emoji) {
        deleteFavorite(emoji.getEmojiId());
    }

    /**
     * Deletes the favorite row outright, whatever its status.
     */
    public void deleteFavorite(String emojiId) {
        db.delete("favorite_expression", BaseColumns._ID + "=?", new String[] { emojiId });
    }

    /**
     * Returns every row of the package table, unfiltered and unordered, or null if the query gives
     * no cursor.
     */
    public List<PackInfo> getFavoritePackages() {
        Cursor cursor = db.query("package", EmojiDbMapper.PackColumns.PROJECTION, null, null, null,
                null, null);
        if (cursor != null) {
            try {
                return EmojiDbMapper.readPacks(cursor);
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the emojis of one pack in ascending sort order, read from the expression table only.
     */
    public List<EmojiInfo> queryPackEmojis(PackInfo packageInfo) {
        Cursor cursor = db.query("expression", EmojiDbMapper.EmojiColumns.PROJECTION,
                "pack_id=?", new String[] { String.valueOf(packageInfo.getPackId()) },
                null, null, "sort");
        if (cursor != null) {
            try {
                return EmojiDbMapper.readEmojis(cursor);
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Excludes rows whose status equals the delete status, so favorites marked deleted stay stored
     * but are not listed.
     */
    public List<EmojiInfo> getFavoriteExpressions() {
        Cursor cursor = db.query("favorite_expression", EmojiDbMapper.EmojiColumns.PROJECTION,
                "status!=?",
                new String[] { String.valueOf(EmojiStatus.DELETE_STATUS.getNumber()) }, null, null, null);
        if (cursor != null) {
            try {
                return EmojiDbMapper.readEmojis(cursor);
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The ignore-insert creates the row only if the pack_id is new, and the update then sets
     * downloaded either way. Together they mark the pack downloaded whether or not a row already
     * existed.
     */
    public void setPackageDownloaded(PackInfo pack) {
        ContentValues values = new ContentValues();
        values.put("pack_id", pack.getPackId());
        values.put("downloaded", true);
        db.beginTransaction();
        try {
            db.insertWithOnConflict("package_states", null, values,
                    SQLiteDatabase.CONFLICT_IGNORE);
            db.update("package_states", values, "pack_id=?",
                    new String[] { pack.getPackId() });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Matches rows written by setPackageDownloaded. Returns an empty list, not null, when the
     * query gives no cursor.
     */
    public List<String> getDownloadedPackages() {
        Cursor cursor = db.query("package_states", new String[] { "pack_id" },
                "downloaded=?", new String[] { "1" }, null, null, null);
        if (cursor != null) {
            try {
                List<String> result = new ArrayList<>(cursor.getCount());
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(0));
                }
                return result;
            } finally {
                cursor.close();
            }
        }
        return Collections.emptyList();
    }

    public void setPresetPackages(List<PackInfo> presets) {
        this.presets.packages = presets;
    }

    public List<PackInfo> getPresetPackages() {
        return presets.packages;
    }

    /**
     * True only when the first cause is itself a GlideException whose message names
     * DATA_DISK_CACHE. ExpressionFetcher reports that data source for every load.
     */
    private boolean isDataDiskCacheFailure(GlideException e) {
        boolean isErr = false;
        if (e.getCauses().size() > 0) {
            Throwable firstCause = e.getCauses().get(0);
            if (firstCause instanceof GlideException) {
                GlideException ge = (GlideException) firstCause;
                isErr = ge.getMessage().contains(DataSource.DATA_DISK_CACHE.name());
            }
        }
        return isErr;
    }

    /**
     * Only disk-cache failures are queued. File deletion and the counter update then run on the
     * worker thread rather than the caller's.
     */
    public void onLoadFailed(GlideException e, EmojiLoadKey key) {
        if (isDataDiskCacheFailure(e)) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = key;
            handler.sendMessage(msg);
        }
    }

    /**
     * Holds the preset pack list given to setPresetPackages.
     */
    static class PresetHolder {
        private List<PackInfo> packages;
    }
}
